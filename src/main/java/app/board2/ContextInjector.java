/*
 * Builds a fixed chain of provider objects from the parent component, a Context and a string, and
 * hands the last one's product out through the zzexs interface. The three-argument constructor
 * must have run before zza is called, because the no-argument constructor leaves every field null.
 */
package app.board2;

import android.content.Context;

import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.zzexs;
import com.google.android.gms.internal.ads.zzeyq;
import com.google.android.gms.internal.ads.zzeys;
import com.google.android.gms.internal.ads.zzeyx;
import com.google.android.gms.internal.ads.zzeyy;
import com.google.android.gms.internal.ads.zzfak;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbp;

public final class ContextInjector implements zzexs {
    public Object self;
    public Object parent;
    public Object contextProvider;
    public Object stringProvider;
    public Object baseProvider;
    public Object sharedProvider;
    public Object builderProvider;
    public Object resultProvider;

    public ContextInjector() {
    }

    /**
     * The order matters. baseProvider and sharedProvider must exist before builderProvider takes
     * them, and resultProvider takes builderProvider, so reordering these lines would pass nulls.
     * The same sharedProvider object goes to both builderProvider and resultProvider.
     */
    public ContextInjector(ca_2 parent, Context context, String str) {
        this.self = this;
        this.parent = parent;
        this.contextProvider = zzhbd.zza(context);
        this.stringProvider = zzhbd.zza(str);
        // contextProvider is cast once here, and that handle is reused for the base, builder and
        // result providers.
        zzhbp contextHandle = (zzhbp) this.contextProvider;
        this.baseProvider = new zzfak(contextHandle, parent.x0, parent.y0);
        this.sharedProvider = zzhbb.zzc(new zzeyq(parent.x0));
        this.builderProvider = zzhbb.zzc(new zzeys(contextHandle, parent.m, parent.N, (zzhbp) this.baseProvider, (zzhbp) this.sharedProvider, zzfdp.zza(), parent.h));
        this.resultProvider = zzhbb.zzc(new zzeyy(parent.N, contextHandle, (zzhbp) this.stringProvider, (zzhbp) this.builderProvider, (zzhbp) this.sharedProvider, parent.h, parent.S));
    }

    @Override // com.google.android.gms.internal.ads.zzexs
    public final zzeyx zza() {
        // Each call asks resultProvider for its value and casts the result to zzeyx.
        return (zzeyx) ((zzhbp) this.resultProvider).zzb();
    }
}
