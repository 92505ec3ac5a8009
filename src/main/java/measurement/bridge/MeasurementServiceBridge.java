/*
 * Forwards every call on the `zzie` interface to a `zzee` delegate under a different method name.
 * Arguments and return values pass through unchanged, with no checks, caching or state of its own,
 * so behaviour, threading and exceptions are entirely the delegate's.
 */
package measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceBridge implements zzie {
    /**
     * The only state; fixed at construction and used by every method.
     */
    public final zzee delegate;

    /**
     * The delegate is stored without a null check, so a null delegate only fails on the first
     * forwarded call.
     */
    public MeasurementServiceBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        this.delegate.zzz(str, str2, bundle, j);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzw(str);
    }

    /**
     * The interceptor goes to `zzJ`; listeners use a separate pair, `zzu` to `zzB` and `zzx` to
     * `zzO`.
     */
    @Override
    public final void zzw(zzgy interceptor) {
        this.delegate.zzJ(interceptor);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzu(str);
    }

    /**
     * Values returned by the delegate are passed straight back without conversion.
     */
    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    public final void zzu(zzgz listener) {
        this.delegate.zzB(listener);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzv(str, str2, bundle);
    }

    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }

    /**
     * The map, like the list from `zzm`, is whatever object the delegate returns, not a copy made
     * here.
     */
    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzx(zzgz listener) {
        this.delegate.zzO(listener);
    }

    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    public final Object zzg(int i) {
        return this.delegate.zzh(i);
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.delegate.zzp(str, str2);
    }

    /**
     * The bundle reaches `zzD` as the same object the caller passed.
     */
    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }
}
