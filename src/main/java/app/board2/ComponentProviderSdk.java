// Holds the SDK part of ComponentProvider that can't compile here (moved out verbatim; kept out of the build).
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdpb;
import com.google.android.gms.internal.ads.zzdpc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;
import repository.DataRepository;
import repository.Mapper;
import repository.MapperFactory;
import repository.Sprite2;
import storage.DataStore;
import storage.PrimaryDataStoreFactory;
import storage.SecondaryDataStoreFactory;
import widget.ButtonActor;

/**
 * Outer holder only; the nested ComponentProvider carries the state.
 */
class ComponentProviderSdk {
    /**
     * One class with two slot layouts, chosen by variant. get() needs variant 2. zzh() needs
     * variant 3 and needs second to fifth filled through the setters, in any order, before it is
     * called.
     */
    static class ComponentProvider implements inject.Provider2, zzdpb {

    /**
     * Only valid for variant 2. The first four slots must be di.Provider2 and are resolved on
     * every call. fifth is handed over unresolved.
     */
    @Override
    public final Object get() {
        return new DataRepository((DataStore) ((di.Provider2) this.first).get(), (DataStore) ((di.Provider2) this.second).get(), (Mapper) ((di.Provider2) this.third).get(), (Sprite2) ((di.Provider2) this.fourth).get(), (di.Provider2) this.fifth);
    }

    /**
     * Variant 2: the first three slots are fixed factory instances, and the last two come from the
     * caller.
     */
    public ComponentProvider(di.Provider2 containerProvider, di.Provider2 doneProvider) {
        this.variant = 2;
        // The three factory singletons are the same on every instance, so only fourth and fifth
        // differ between providers.
        this.first = PrimaryDataStoreFactory.InstanceHolder.INSTANCE;
        this.second = SecondaryDataStoreFactory.InstanceHolder.INSTANCE;
        this.third = MapperFactory.InstanceHolder.INSTANCE;
        this.fourth = containerProvider;
        this.fifth = doneProvider;
    }

    /**
     * Setters overwrite a slot and return this so calls can chain.
     */
    @Override
    public final zzcwr zza(zzezp value) {
        this.third = value;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam value) {
        this.second = value;
        return this;
    }

    @Override
    public final zzdpb zzc(zzddc value) {
        this.fourth = value;
        return this;
    }

    @Override
    public final zzdpb zzd(zzcwv value) {
        this.fifth = value;
        return this;
    }

    /**
     * Builds from the slots. first must be a ca_2, so this only works after the variant 3
     * constructor.
     */
    @Override
    public final zzdpc zzh() {
        // fourth and fifth go through zzhbk.zzc before use; second and third do not.
        zzhbk.zzc((zzddc) this.fourth, zzddc.class);
        zzhbk.zzc((zzcwv) this.fifth, zzcwv.class);
        // Each build makes new zzcug, zzfes, zzcwb and zzdtc objects and takes a fresh
        // zzeiy.zza(). first and the four set slots are passed as they are, so repeated builds
        // share those objects.
        return new pa((ca_2) this.first, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) this.fourth, (zzcwv) this.fifth, zzeiy.zza(), (zzfam) this.second, (zzezp) this.third);
    }

    /**
     * Variant 3: only first is set here. The other slots come from the zz setters.
     */
    public ComponentProvider(ca_2 value) {
        this.variant = 3;
        this.first = value;
    }
}
}
