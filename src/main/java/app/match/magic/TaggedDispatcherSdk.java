// Holds the SDK part of TaggedDispatcher that can't compile here (moved out verbatim; kept out of the build).
package app.match.magic;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import cn.lorrolix.match3.core.entity.SwapPair;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzu;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzca;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.ci;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.t2_2;
import com.google.android.gms.internal.ads.yh;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zh;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzamk;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzblk;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbno;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzbvc;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcbs;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzdfx;
import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzdli;
import com.google.android.gms.internal.ads.zzdpt;
import com.google.android.gms.internal.ads.zzdyl;
import com.google.android.gms.internal.ads.zzemv;
import com.google.android.gms.internal.ads.zzemz;
import com.google.android.gms.internal.ads.zzezj;
import com.google.android.gms.internal.ads.zzfai;
import com.google.android.gms.internal.ads.zzfaj;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzffu;
import com.google.android.gms.internal.ads.zzffv;
import com.google.android.gms.internal.ads.zzfml;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.ads.zzfqp;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzfra;
import com.google.android.gms.internal.ads.zzfrb;
import com.google.android.gms.internal.ads.zzfrc;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfrf;
import com.google.android.gms.internal.ads.zzfrl;
import com.google.android.gms.internal.ads.zzfrw;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzgrf;
import com.google.android.gms.internal.ads.zzgrn;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.zzfl;
import com.google.android.gms.measurement.internal.j2_2;
import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import app.board.MagicElement;
import app.board.LevelController;
import app.board.Element;
import app.board.FenceActor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Only wraps the nested TaggedDispatcher; it declares nothing of its own.
 */
class TaggedDispatcherSdk {
    /**
     * Each instance holds a single target object and a tag. Every method casts target to the type
     * it expects, so an instance works only through the methods that match the object it was built
     * with; other calls fail with ClassCastException. The tag picks the branch in toString,
     * zzb(Object) and zza(Throwable).
     */
    static class TaggedDispatcher implements zzfrd, zzamk, zabz, t2_2, zzfol, zzfzp, zzcbp, InitializationCompleteCallback, SignalCallbacks, zzl, zzf, zzemz, zzffu, zzfqq, yo, zzaae, n1_2, zzei, j2_2, Continuation {

    /**
     * Reports progress to obj, which must be an OpenFileCallback, reading both values from fields
     * a and b of the zzfl target.
     */
    @Override
    public final void a(Object obj) {
        zzfl zzflVar = (zzfl) this.target;
        ((OpenFileCallback) obj).onProgress(zzflVar.a, zzflVar.b);
    }

    /**
     * Logs an "_err" event with origin "auto" on the zzid target. TextUtils.isEmpty treats null
     * and "" alike, so both of those go to zzD, and only a non-empty str reaches zzF.
     */
    @Override
    public void b(Bundle bundle, String str) {
        if (!TextUtils.isEmpty(str)) {
            ((zzid) this.target).zzF("auto", "_err", bundle, str);
        } else {
            ((zzid) this.target).zzD("auto", "_err", bundle);
        }
    }

    /**
     * Feeds bytes j to j+i-1 of the shared buffer to every digest. For example, j=8 and i=4 covers
     * bytes 8..11. Limit, then position (so a start past the last call's limit is allowed), are set
     * and the slice taken under the buffer's lock because those indices are shared by all callers.
     * The slice has its own indices, so digesting can run outside the lock.
     */
    @Override
    public void c(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer slice;
        synchronized (this.target) {
            ((ByteBuffer) this.target).limit(((int) j) + i);
            ((ByteBuffer) this.target).position((int) j);
            slice = ((ByteBuffer) this.target).slice();
        }
        // Each digest gets the whole slice because update(ByteBuffer) moves the slice position to
        // its limit; rewinding to 0 undoes the previous digest's read.
        for (MessageDigest messageDigest : messageDigestArr) {
            slice.position(0);
            messageDigest.update(slice);
        }
    }

    /**
     * Forwards the error to zzg of the zzbqy target. A RemoteException from that call is logged
     * through zzcat.zzh and swallowed, so the caller never sees it.
     */
    @Override
    public final void onFailure(AdError adError) {
        try {
            ((zzbqy) this.target).zzg(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onInitializationFailed(String str) {
        // Passes the failure message to zze of the zzblk target; a RemoteException is only logged.
        try {
            ((zzblk) this.target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        // Success goes to zzf of the same zzblk target, the counterpart of zze in
        // onInitializationFailed.
        try {
            ((zzblk) this.target).zzf();
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onSuccess(String str) {
        // The string goes to zze of the zzbqy target, while onFailure(String) uses zzf and
        // onFailure(AdError) uses zzg.
        try {
            ((zzbqy) this.target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * Ignores the finished task and returns an already-completed Task holding a new ArrayList with
     * the target collection's elements. Later adds or removals on either list don't show in the
     * other.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.target);
        return Tasks.forResult(arrayList);
    }

    /**
     * Tag 27 means target is a Field and prints it. Tag 28 wraps a String target in angle
     * brackets, so "abc" gives "<abc>". Any other tag falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.tag) {
            case 27:
                return ((Field) this.target).toString();
            case 28:
                return "<" + (String) this.target + ">";
            default:
                return super.toString();
        }
    }

    /**
     * Stores the result in field n of b_2 and calls b_2.d while holding lock p. The finally block
     * releases p even if d throws.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zaa(ConnectionResult connectionResult) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            b_2Var2.n = connectionResult;
            b_2.d(b_2Var2);
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    /**
     * Same as zaa but records RESULT_SUCCESS; the Bundle is ignored.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zab(Bundle bundle) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            b_2Var2.n = ConnectionResult.RESULT_SUCCESS;
            b_2.d(b_2Var2);
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    /**
     * Toggles flag o under lock p. When o is false, it sets o and reports the suspension through
     * d.onConnectionSuspended. When o is true, it clears o, forwards the call to b.zac and resets
     * n and m. Two calls in a row therefore take different branches.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zac(int i, boolean z) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            if (b_2Var2.o) {
                b_2Var2.o = false;
                b_2Var2.b.zac(i, z);
                b_2Var2.n = null;
                b_2Var2.m = null;
            } else {
                b_2Var2.o = true;
                b_2Var2.d.onConnectionSuspended(i);
            }
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    /**
     * Does nothing with the view.
     */
    @Override
    public void zza(View view) {
    }

    /**
     * Fires onAdClicked on the listener returned by zzb() of the zzdfx target.
     */
    @Override
    public void zzb_3() {
        ((zzdfx) this.target).zzb().onAdClicked();
    }

    /**
     * Calls zzb on field g of the zzdpt target; zzbk calls zzc on the same field.
     */
    @Override // com.google.android.gms.internal.ads.zzaae
    public void zzbj() {
        ((zzdpt) this.target).g.zzb();
    }

    @Override // com.google.android.gms.internal.ads.zzaae
    public void zzbk() {
        ((zzdpt) this.target).g.zzc();
    }

    /**
     * Calls zza on the results of zzc() and then zzf(), in that order.
     */
    @Override
    public void zzc() {
        ((zzdfx) this.target).zzc().zza();
        ((zzdfx) this.target).zzf().zza();
    }

    /**
     * Checks two things in turn. If field a is null, it only logs, and zzfrdVar gets no callback.
     * If the request has no app id, it reports code 8160 to zzfrdVar through a built zzfrc;
     * zza(zzfrc) maps that code to onLMDOverlayFailedToOpen. Otherwise it queues a yh through zzs.
     */
    @Override // com.google.android.gms.internal.ads.yo
    public void zzd(zzfra zzfraVar, zzfrd zzfrdVar) {
        ci ciVar = (ci) this.target;
        zzfrl zzfrlVar = ci.c;
        zzfrw zzfrwVar = ciVar.a;
        if (zzfrwVar == null) {
            zzfrlVar.zza("error: %s", "Play Store not found.");
            return;
        }
        if (zzfraVar.zzg() == null) {
            zzfrlVar.zza("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
            zzfrb zzc = zzfrc.zzc();
            zzc.zzb(8160);
            zzfrdVar.zza(zzc.zzc());
            return;
        }
        // One TaskCompletionSource is given to yh twice and to zzs.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        zzfrwVar.zzs(new yh(ciVar, taskCompletionSource, zzfraVar, zzfrdVar, taskCompletionSource), taskCompletionSource);
    }

    /**
     * Sets target from obj and tag from i.
     */
    public TaggedDispatcher(int i, Object obj, int i2) {
        this.target = obj;
        this.tag = i;
    }

    /**
     * For an instance made by the ByteBuffer constructor, the capacity is the slice's, which
     * equals the bytes that remained in the source buffer when the instance was built.
     */
    @Override
    public long zza_3() {
        return ((ByteBuffer) this.target).capacity();
    }

    /**
     * Writes the result of the target's zza into zzffjVar.zza; target must be a zzezj.
     */
    @Override // com.google.android.gms.internal.ads.zzffu
    public final void zzb(zzffj zzffjVar) {
        zzffjVar.zza = ((zzezj) (zzfai) this.target).zza();
    }

    /**
     * Takes the target first and the tag second, the reverse of the three-argument constructor.
     */
    public TaggedDispatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * Routes the message to zzf of the zzbqy target; a RemoteException is only logged.
     */
    @Override
    public void onFailure(String str) {
        try {
            ((zzbqy) this.target).zzf(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * Unpacks fields b and a of the kf argument and passes them, with null, to zzb of the target,
     * returning its result as is.
     */
    @Override
    public com.google.common.util.concurrent.a_2 zza(zzffv zzffvVar) {
        kf kfVar = (kf) zzffvVar;
        zzfaj zzfajVar = kfVar.b;
        return ((zzezj) (zzfai) this.target).zzb(zzfajVar, kfVar.a, null);
    }

    /**
     * Works like zzd without the app-id check. A null field a only logs; otherwise a zh is queued
     * through zzs.
     */
    @Override
    public void zzb(zzfqp zzfqpVar, zzfrd zzfrdVar) {
        ci ciVar = (ci) this.target;
        zzfrw zzfrwVar = ciVar.a;
        if (zzfrwVar == null) {
            ci.c.zza("error: %s", "Play Store not found.");
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        zzfrwVar.zzs(new zh(ciVar, taskCompletionSource, zzfqpVar, zzfrdVar, taskCompletionSource), taskCompletionSource);
    }

    /**
     * Delegates to a on the target with 1 as the last argument; zza(zzfrf, zzfrd) passes 2.
     */
    @Override
    public void zzc(zzfrf zzfrfVar, zzfrd zzfrdVar) {
        ((ci) this.target).a(zzfrfVar, zzfrdVar, 1);
    }

    /**
     * The slice starts at byteBuffer's current position and shares its content but has its own
     * position and limit. The limit and position calls in c therefore move only the slice.
     */
    public TaggedDispatcher(ByteBuffer byteBuffer) {
        this.tag = 4;
        this.target = byteBuffer.slice();
    }

    /**
     * Tries the providers in the listed order and returns the first result. Only the first
     * exception is kept as the cause. If every provider fails, or the list is empty, it throws
     * GeneralSecurityException; with an empty list the cause is null.
     */
    @Override
    public Object zza(String str) throws GeneralSecurityException {
        Exception exc = null;
        for (Provider provider : (List<Provider>) zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")) {
            try {
                return ((zzgrn) this.target).zza(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    /**
     * The type of obj depends on the tag: a String for 6, a List whose first item is a zzcgb for
     * 11, a zzfde for 13, a ParcelFileDescriptor for 14, and a zzcsx for any other tag. Tag 10
     * ignores obj.
     */
    @Override
    public void zzb(Object obj) {
        switch (this.tag) {
            case 6:
                zzcgb zzcgbVar = (zzcgb) this.target;
                new zzca(zzcgbVar.getContext(), zzcgbVar.zzn().zza, (String) obj).zzb();
                return;
            // Tag 10 sets b to 1 here, and zza(Throwable) sets it to -1 for the same tag, so b
            // records success or failure.
            case 10:
                ((zzcbs) this.target).b.set(1);
                return;
            case 11:
                // An empty list or an element of the wrong type is caught and reported, not
                // thrown; a null first element does nothing.
                try {
                    zzcgb zzcgbVar2 = (zzcgb) ((List) obj).get(0);
                    if (zzcgbVar2 != null) {
                        zzdli zzdliVar = (zzdli) this.target;
                        zzdliVar.c.execute(new zzdlg(zzcgbVar2));
                    }
                    return;
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    zzt.zzo().zzu(e, "omid native display exp");
                    return;
                }
            case 13:
                zzdyl zzdylVar = (zzdyl) this.target;
                zzfde zzfdeVar2 = (zzfde) obj;
                zzdylVar.c.zzbs(zzfdeVar2);
                return;
            case 14:
                try {
                    ((zzbvc) this.target).zzf((ParcelFileDescriptor) obj);
                    return;
                } catch (RemoteException e2) {
                    zze.zzb("Service can't call client", e2);
                    return;
                }
            // Holds the zzemv target's lock while storing zzl() of obj in field c and then calling
            // zzj on obj.
            default:
                synchronized ((zzemv) this.target) {
                    ((zzemv) this.target).c = ((zzcsx) obj).zzl();
                    ((zzcsx) obj).zzj();
                }
                return;
        }
    }

    /**
     * Only takes and releases the monitor that the default branch of zzb(Object) holds, so it
     * waits while another thread is inside that branch.
     */
    @Override
    public void zza_4() {
        synchronized ((zzemv) this.target) {
        }
    }

    /**
     * Passes the zzamp to zzd of the zzcbl target.
     */
    @Override // com.google.android.gms.internal.ads.zzamk
    public void zza(zzamp zzampVar) {
        ((zzcbl) this.target).zzd(zzampVar);
    }

    /**
     * A non-empty zzb() is copied to zzw.a unless the zzkv flag read through zzba.zzc() is true.
     * The code from zza() then picks the event. 8152, 8153 and 8155 post the opened, clicked and
     * close events on zzcbg.zze. 8157 clears a, b and e. 8160 to 8162 post a failure event whose
     * "error" entry is the code as text, so 8161 gives "8161". Any other code does nothing.
     */
    @Override
    public void zza(zzfrc zzfrcVar) {
        zzw zzwVar = (zzw) this.target;
        if (!TextUtils.isEmpty(zzfrcVar.zzb()) && !((Boolean) zzba.zzc().zzb(zzbci.zzkv)).booleanValue()) {
            zzwVar.a = zzfrcVar.zzb();
        }
        switch (zzfrcVar.zza()) {
            case 8152:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayOpened", new HashMap()));
                return;
            case 8153:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayClicked", new HashMap()));
                return;
            case 8155:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayClose", new HashMap()));
                return;
            case 8157:
                // Clears a even if it was just set above.
                zzwVar.a = null;
                zzwVar.b = null;
                zzwVar.e = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(zzfrcVar.zza()));
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayFailedToOpen", hashMap));
                return;
            default:
                return;
        }
    }

    /**
     * Same as zzc(zzfrf, zzfrd) but passes 2 as the last argument.
     */
    @Override
    public void zza(zzfrf zzfrfVar, zzfrd zzfrdVar) {
        ((ci) this.target).a(zzfrfVar, zzfrdVar, 2);
    }

    /**
     * obj must be a zzbmh. After a debug log, its zzj() result goes to zzh of the zzbng target.
     */
    @Override
    public void zza(Object obj) {
        zzbmh zzbmhVar = (zzbmh) obj;
        zze.zza("Getting a new session for JS Engine.");
        zzbno zzj = zzbmhVar.zzj();
        ((zzbng) this.target).zzh(zzj);
    }

    /**
     * Failure side of zzb(Object) for the same tags. Tags 6 and 11 report th, 10 sets b to -1, and
     * 13 ignores it. Any other tag, including 14, converts th with zzbb.zzb and sends it to zze of
     * the zzbvc target.
     */
    @Override
    public void zza(Throwable th) {
        switch (this.tag) {
            case 6:
                zzt.zzo().zzu(th, "DefaultGmsgHandlers.attributionReportingManager");
                return;
            case 10:
                ((zzcbs) this.target).b.set(-1);
                return;
            case 11:
                zzt.zzo().zzu(th, "omid native display exp");
                return;
            case 13:
                return;
            default:
                try {
                    ((zzbvc) this.target).zze(zzbb.zzb(th));
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                    return;
                }
        }
    }

    /**
     * True only when zzL() holds and the tag from zzay().zzq() is loggable at level 3, which is
     * Log.DEBUG. The && skips the tag lookup when zzL() is false.
     */
    @Override
    public boolean zza() {
        return ((zzfy) this.target).zzL() && Log.isLoggable(((zzfy) this.target).zzay().zzq(), 3);
    }

    /**
     * A GeneralSecurityException becomes false, so false covers both a failed check and an error;
     * other exceptions still propagate.
     */
    @Override
    public boolean zza(File file) {
        try {
            return ((zzfml) this.target).zza(file);
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }
}
}
