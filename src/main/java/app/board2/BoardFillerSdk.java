// Holds the SDK part of BoardFiller that can't compile here (moved out verbatim; kept out of the build).
package app.board2;

import android.content.Context;
import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.entity.DropPoint;
import cn.lorrolix.match3.core.entity.Spawner;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.BaseCollection;
import game.elements.ElementFactory;
import util.BoardUtils;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbca;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcou;
import com.google.android.gms.internal.ads.zzcxy;
import com.google.android.gms.internal.ads.zzcyd;
import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzdhf;
import com.google.android.gms.internal.ads.zzedo;
import com.google.android.gms.internal.ads.zzedq;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfjx;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzvx;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer holder only; the nested BoardFiller carries the state and the logic.
 */
class BoardFillerSdk {
    /**
     * The four Object slots take their types from the constructor, and each method casts them
     * back. zzb(Object) needs the four-argument layout and fails with ClassCastException on any
     * other. zza(boolean, Context, zzcxy) needs the three-argument layout, and on another layout
     * its failed cast is caught as Throwable and rethrown as zzdhe.
     */
    static class BoardFiller implements zzdhf, zzfzp {
    private Object host;
    private Object board;
    private Object target;
    private Object pending;

    /**
     * target's AdFormat picks the adapter method zza calls, board is the zzbqv that shows the ad,
     * and host supplies the zzaa value zza checks after a successful show.
     */
    public BoardFiller(zzfcr adConfig, zzbqv adapter, AdFormat format) {
        this.pending = null;
        this.host = adConfig;
        this.board = adapter;
        this.target = format;
    }

    /**
     * target and pending get a length of source.zzc, while board keeps the passed array itself.
     */
    public BoardFiller(zzvx source, boolean[] flags) {
        this.host = source;
        this.board = flags;
        int count = source.zzc;
        this.target = new boolean[count];
        this.pending = new boolean[count];
    }

    /**
     * Layout for zzb(Object): host is the zzcgb read for zzD, zzP and the context, board the
     * zzcou, target the zzfjx, and pending the zzedo that receives the event.
     */
    public BoardFiller(zzcgb view, zzcou client, zzfjx pinger, zzedo store) {
        this.host = view;
        this.board = client;
        this.target = pinger;
        this.pending = store;
    }

    /**
     * Failures are dropped, so only a successful result reaches zzb.
     */
    @Override
    public final void zza(Throwable e) {}

    @Override
    public final void zzb(Object result) {
        // The result must be a String; any other type throws ClassCastException here.
        String url = (String) result;
        // When zzak is false the string goes straight on: through board when setting zzju is on,
        // otherwise to target.
        if (!((zzcgb) this.host).zzD().zzak) {
            zzbca setting = zzbci.zzju;
            if ((Boolean) zzba.zzc().zzb(setting)) {
                ((zzcou) this.board).zzi(url, (zzfjx) this.target, zzay.zze());
                return;
            }
            ((zzfjx) this.target).zzc(url, null);
            return;
        }
        // The time is taken from zzt.zzB() when the result arrives, just before the event is
        // built.
        long currentTimeMillis = zzt.zzB().currentTimeMillis();
        String details = ((zzcgb) this.host).zzP().zzb;
        zzcgb view = (zzcgb) this.host;
        boolean enabled = zzt.zzo().zzx(view.getContext());
        // The type is 2 when zzx is true for the view's context, or when setting zzgk and zzU are
        // both true; otherwise 1.
        int type = 2;
        if (!enabled) {
            zzbca setting = zzbci.zzgk;
            if (!(Boolean) zzba.zzc().zzb(setting) || !((zzcgb) this.host).zzD().zzU) {
                type = 1;
            }
        }
        // Example: with zzx false, zzgk on and zzU true the type is 2; with zzgk off it is 1
        // whatever zzU is.
        zzedq event = new zzedq(currentTimeMillis, details, url, type);
        ((zzedo) this.pending).zzd(event);
    }

    @Override
    public final void zza(boolean flag, Context context, zzcxy listener) throws zzdhe {
        boolean shown;
        try {
            // Only ordinals 1, 2 and 6 call the adapter. Any other format counts as not shown and
            // ends in zzdhe.
            int ordinal = ((AdFormat) this.target).ordinal();
            if (ordinal == 1) {
                shown = ((zzbqv) this.board).zzs(ObjectWrapper.wrap(context));
            } else if (ordinal == 2) {
                shown = ((zzbqv) this.board).zzt(ObjectWrapper.wrap(context));
            } else if (ordinal == 6) {
                shown = ((zzbqv) this.board).zzr(ObjectWrapper.wrap(context));
            } else {
                shown = false;
            }
        } catch (Throwable e) {
            // Any failure in the adapter call is rethrown wrapped in zzdhe.
            throw new zzdhe(e);
        }
        if (!shown) {
            throw new zzdhe("Adapter failed to show.");
        }
        // The first constructor leaves pending null, so this return is taken unless pending was
        // assigned later.
        if (this.pending == null) {
            return;
        }
        // After a successful show, pending's zza runs only when setting zzbu is off and host's
        // zzaa is 2.
        zzbca setting = zzbci.zzbu;
        if (!(Boolean) zzba.zzc().zzb(setting) && ((zzfcr) this.host).zzaa == 2) {
            ((zzcyd) this.pending).zza();
        }
    }
}
}
