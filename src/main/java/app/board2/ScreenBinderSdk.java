// Holds the SDK part of ScreenBinder that can't compile here (moved out verbatim; kept out of the build).
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ea;
import com.google.android.gms.internal.ads.zzcqi;
import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;
import app.metrics.Metrics;
import d6.DefaultRewards;
import d6.DefaultStats;
import d6.Stats;
import z5.Config;
import z5.Options;
import a6.Layout;
import a6.Style;
import a6.Theme;
import widget.ButtonActor;
import widget.SpineActor;

class ScreenBinderSdk {
    static class ScreenBinder implements w5.Provider2, zzcqi {

    public ScreenBinder(IconTextButtonData iconCfg, Style buttonStyle, Options options) {
        // kind 4 is the form get() serves. The two INSTANCE singletons fill the first two slots
        // and the arguments fill the other three.
        this.kind = 4;
        this.first = DefaultStats.Instances.INSTANCE;
        this.second = DefaultRewards.Instances.INSTANCE;
        this.third = iconCfg;
        this.fourth = buttonStyle;
        this.fifth = options;
    }

    public ScreenBinder(ca_2 dagger) {
        // kind 5 fills only first with the ca_2. zzh reads whatever the other slots hold when it
        // runs, so the setters must run before it for their values to be seen.
        this.kind = 5;
        this.first = dagger;
    }

    @Override
    public final Object get() {
        // Every slot must hold an i9.Provider2. Each call builds a new Metrics from freshly
        // fetched values.
        Stats stats = (Stats) ((i9.Provider2) this.first).get();
        Stats rewardsImpl = (Stats) ((i9.Provider2) this.second).get();
        Config config = (Config) ((i9.Provider2) this.third).get();
        Layout layout = (Layout) ((i9.Provider2) this.fourth).get();
        Theme theme = (Theme) ((i9.Provider2) this.fifth).get();
        // The five fetched values go to Metrics in slot order, first to fifth.
        return new Metrics(stats, rewardsImpl, config, layout, theme);
    }

    /**
     * The same slots serve both forms. On a kind 4 instance this setter would replace the iconCfg
     * that get() reads from third.
     */
    @Override
    public final zzcwr zza(zzezp impressionReporter) {
        // Each setter overwrites one slot and returns this so calls can chain.
        this.third = impressionReporter;
        return this;
    }

    /**
     * On a kind 4 instance this replaces the DefaultRewards singleton that get() would read from
     * second.
     */
    @Override
    public final zzcwr zzb(zzfam instrumentationService) {
        this.second = instrumentationService;
        return this;
    }

    /**
     * zzc and zzd fill the two slots that zzh checks through zzhbk.zzc before building.
     */
    @Override
    public final zzcqi zzc(zzddc targetingParams) {
        this.fourth = targetingParams;
        return this;
    }

    @Override
    public final zzcqi zzd(zzcwv requestParams) {
        this.fifth = requestParams;
        return this;
    }

    @Override
    public final zzcqj zzh() {
        // Only the fourth and fifth slots pass through zzhbk.zzc. The first three go in as stored.
        zzhbk.zzc((zzddc) this.fourth, zzddc.class);
        zzhbk.zzc((zzcwv) this.fifth, zzcwv.class);
        // Five of the arguments are new objects on every call, plus the zzeiy.zza() result. first
        // must hold a ca_2, as the kind 5 constructor leaves it, or this cast throws.
        return new ea((ca_2) this.first, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) this.fourth, (zzcwv) this.fifth, zzeiy.zza(), (zzfam) this.second, (zzezp) this.third);
    }
}
}
