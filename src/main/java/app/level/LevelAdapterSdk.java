// Holds the SDK part of LevelAdapter that can't compile here (moved out verbatim; kept out of the build).
package app.level;

import util.BoardUtils;
import app.util.CellCollector;
import android.content.Context;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewGroup;
import cn.lorrolix.match3.core.entity.DropMap;
import cn.lorrolix.match3.core.entity.DropNode;
import cn.lorrolix.match3.core.entity.EndPoint;
import cn.lorrolix.match3.core.entity.Spawner;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import com.facebook.internal.z_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzabf;
import com.google.android.gms.internal.ads.zzabm;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzbfb;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqj;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzctf;
import com.google.android.gms.internal.ads.zzctl;
import com.google.android.gms.internal.ads.zzdje;
import com.google.android.gms.internal.ads.zzdkf;
import com.google.android.gms.internal.ads.zzdlf;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzffv;
import com.google.android.gms.internal.ads.zzffw;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.q1_2;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import app.board.LevelController;
import factory.Provider2;
import inject.InstanceProvider;
import runtime.ContextFactory;
import runtime.ContextRegistry;
import tasks.AppContextHolder;
import tasks.LevelContext;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * Outer holder only; all of the behaviour is in the nested LevelAdapter.
 */
class LevelAdapterSdk {
    /**
     * One class serves many unrelated callback interfaces. kind picks the behaviour in the
     * switch-based methods, and source and delegate hold the two collaborators for that role, cast
     * to whatever type each method expects. A caller must build the adapter with the constructor
     * and kind that match the interface it is handed to, otherwise the casts throw
     * ClassCastException.
     */
    static class LevelAdapter implements Provider2, CustomEventNativeListener, MediationAdLoadCallback, zzfzp, zzbfb, n1_2,
        com.google.android.gms.internal.measurement.g_2 {

    /**
     * Some constructors fix this value: 6 for the latch form, 10 for the extension factory, 11 for
     * the string and listener, 15 for the media view owner; other values come from the caller.
     * Only 13, 14 and 16 are tested in the switches, and every other kind takes the default
     * branches.
     */
    public int kind;
    /**
     * The first collaborator, e.g. the factory for kind 10, the custom event adapter in the ad
     * callbacks, or the name string for kinds 11 and 15.
     */
    public Object source;
    /**
     * The second collaborator, e.g. the latch for kind 6, the missing-class flag for kind 10, the
     * owner for kind 15, or the listener in the ad callbacks; loadExtractor, zza and zzb also lock
     * on it.
     */
    public Object delegate;

    /**
     * The error goes to the callback first, and the open callback is cancelled after that.
     */
    @Override
    public final void a(Object v) {
        // Both fields are read here as the file holder and the status, so this path needs an
        // adapter built with that pair.
        q1_2 fileHolder = (q1_2) this.source;
        Status status = (Status) this.delegate;
        ((OpenFileCallback) v).onError(ApiExceptionUtil.fromStatus(status));
        fileHolder.c.cancelOpenFileCallback(fileHolder.a);
    }

    @Override
    public final zzg b(zzap argument) {
        // The zze update goes to what the source's zza returns, with the delegate string and the
        // argument, and that object is what comes back.
        zzg copy = ((zzg) this.source).zza();
        copy.zze((String) this.delegate, argument);
        return copy;
    }

    /**
     * The latch is created before the task is queued, so the task never sees delegate unset.
     */
    public LevelAdapter(LevelContext levelContext) {
        this.kind = 6;
        this.delegate = new CountDownLatch(1);
        // The FutureTask is not kept, so nothing here can cancel or query it; the latch starts at
        // one, and anyone waiting on it blocks until it is counted down.
        AppContextHolder.getExecutor().execute(new FutureTask(new z_2(0, this, levelContext)));
    }

    /**
     * The trailing int is ignored.
     */
    public LevelAdapter(int kind, Object source, Object delegate, int i) {
        this.kind = kind;
        this.source = source;
        this.delegate = delegate;
    }

    public LevelAdapter(int kind, Object source, Object delegate) {
        this.kind = kind;
        this.source = source;
        this.delegate = delegate;
    }

    /**
     * Takes delegate first and kind last, unlike the constructors above.
     */
    public LevelAdapter(Object delegate, Object source, int kind) {
        this.kind = kind;
        this.source = source;
        this.delegate = delegate;
    }

    public LevelAdapter(zzdnq owner) {
        // Among the switching methods, kind 15 matters to zzc, whose default branch reads this
        // owner's d.
        this.kind = 15;
        this.delegate = owner;
        this.source = "_videoMediaView";
    }

    /**
     * The lookup runs under the flag's lock. The constructor is then invoked outside the lock, so
     * callers do not block each other while extractors are being created.
     */
    public final zzabm loadExtractor(Object... args) {
        Constructor constructor;
        synchronized (this.delegate) {
            // False means the class has not yet been found missing, so the lookup runs.
            if (!((AtomicBoolean) this.delegate).get()) {
                try {
                    constructor = ((zzabf) this.source).zza();
                } catch (ClassNotFoundException unused) {
                    // Remember that the extension is missing so it is not looked up again.
                    ((AtomicBoolean) this.delegate).set(true);
                    constructor = null;
                } catch (Exception e) {
                    // Failures other than a missing class are not remembered, so the lookup is
                    // tried again on the next call.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                // Once the class has been found missing, every later call returns null without
                // looking again.
                constructor = null;
            }
        }
        // Null here means the extension class is missing, whether it was found missing now or on
        // an earlier call; callers must handle a null extractor.
        if (constructor == null) {
            return null;
        }
        try {
            // The arguments go to the constructor unchanged, so their number and types must match
            // it, or newInstance throws and the error is rethrown below.
            return (zzabm) constructor.newInstance(args);
        } catch (Exception e2) {
            // Construction failures are wrapped without setting the flag, so a later call tries
            // again.
            throw new IllegalStateException("Unexpected error creating extractor", e2);
        }
    }

    /**
     * Each call builds a new ContextRegistry from the current values of both providers.
     */
    @Override
    public final Object get() {
        InstanceProvider var = (InstanceProvider) source;
        // The two providers are read in order, context first and then the factory, and neither
        // result is stored.
        return new ContextRegistry((Context) var.get(), (ContextFactory) ((InstanceProvider) this.delegate).get());
    }

    @Override
    public final void onAdClicked() {
        // Each ad callback first passes a fixed message to zzcat.zze, then forwards the event to
        // the delegate listener with source as the adapter argument.
        zzcat.zze("Custom event adapter called onAdClicked.");
        ((MediationNativeListener) (this.delegate)).onAdClicked((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdClosed() {
        zzcat.zze("Custom event adapter called onAdClosed.");
        ((MediationNativeListener) (this.delegate)).onAdClosed((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        zzcat.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) (this.delegate)).onAdFailedToLoad((CustomEventAdapter) this.source, i);
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        // The int and AdError forms forward separately; neither is turned into the other.
        zzcat.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) (this.delegate)).onAdFailedToLoad((CustomEventAdapter) this.source, adError);
    }

    @Override
    public final void onAdImpression() {
        zzcat.zze("Custom event adapter called onAdImpression.");
        ((MediationNativeListener) (this.delegate)).onAdImpression((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdLeftApplication() {
        zzcat.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationNativeListener) (this.delegate)).onAdLeftApplication((CustomEventAdapter) this.source);
    }

    @Override
    public final void onAdLoaded(UnifiedNativeAdMapper unifiedNativeAdMapper) {
        // The mapper is forwarded exactly as received.
        zzcat.zze("Custom event adapter called onAdLoaded.");
        ((MediationNativeListener) (this.delegate)).onAdLoaded((CustomEventAdapter) this.source, unifiedNativeAdMapper);
    }

    @Override
    public final void onAdOpened() {
        zzcat.zze("Custom event adapter called onAdOpened.");
        ((MediationNativeListener) (this.delegate)).onAdOpened((CustomEventAdapter) this.source);
    }

    @Override
    public final void onFailure(AdError adError) {
        // The AdError's zza value goes to the source; a RemoteException is passed to zzcat.zzh and
        // not rethrown, so the caller sees no failure.
        try {
            ((zzbqj) this.source).zzf(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * A plain message is wrapped with code 0 and domain "undefined".
     */
    @Override
    public final void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    /**
     * A null ad is reported as a failure, and null is returned in every case. A non-null ad is
     * forwarded, and a wrapper is returned even if forwarding threw RemoteException.
     */
    @Override
    public final Object onSuccess(Object value) {
        MediationInterscrollerAd mediationInterscrollerAd = (MediationInterscrollerAd) value;
        r6_2 result = null;
        if (mediationInterscrollerAd == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbqj) this.source).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzcat.zzh("", e);
                // This is the only early return; the result would be null on this path anyway.
                return null;
            }
        } else {
            try {
                ((zzbqj) this.source).zzh(new zzbpz(mediationInterscrollerAd));
            } catch (RemoteException e2) {
                zzcat.zzh("", e2);
            }
            // Built from the delegate after the forward attempt, whatever that attempt's outcome.
            result = new r6_2((zzbpd) this.delegate);
        }
        return result;
    }

    /**
     * Only kind 14 answers. Every other kind returns null.
     */
    @Override
    public final JSONObject zza() {
        switch (this.kind) {
            case 14:
                return ((zzdlf) this.source).zzo();
            default:
                return null;
        }
    }

    @Override
    public final JSONObject zzb() {
        // Same rule as zza: kind 14 forwards to the source's zzp, and every other kind gives null.
        switch (this.kind) {
            case 14:
                return ((zzdlf) this.source).zzp();
            default:
                return null;
        }
    }

    /**
     * Kind 13 schedules its task before passing the error on. Kind 16 ignores errors. All other
     * kinds clear d while holding the lock.
     */
    @Override
    public final void zza(Throwable th) {
        switch (this.kind) {
            case 13:
                zzctl ctl = (zzctl) this.delegate;
                // The zzctf task goes to zzcbg.zze before the source is told, so it is queued
                // whatever the source then does with the error.
                zzcbg.zze.execute(new zzctf(ctl));
                ((zzfzp) this.source).zza(th);
                return;
            case 16:
                return;
            default:
                // The default branch ignores the Throwable entirely; only d changes.
                synchronized (((zzffw) this.delegate)) {
                    ((zzffw) this.delegate).d = null;
                }
        }
    }

    /**
     * In the default case, d is cleared, source is pushed to the front of c and a() is called when
     * e is 1. All of this happens under one lock, so no other holder of that lock sees a partial
     * state.
     */
    @Override
    public final void zzb(Object value) {
        switch (this.kind) {
        case 13:
            zzctl ctl = (zzctl) this.delegate;
            // As in zza, the task is queued first; the value must be a zzcsx, or the cast throws
            // before the source is told.
            zzcbg.zze.execute(new zzctf(ctl));
            ((zzfzp) this.source).zzb((zzcsx) value);
            return;
        // The source string and delegate are handed to the received value.
        case 16:
            ((zzcgb) value).zzau((String) this.source, (zzbjj) this.delegate);
            return;
        default:
            synchronized (((zzffw) this.delegate)) {
                // The first two steps use this local copy; the test and the call below read
                // delegate again, which is the same object.
                Object objectRef = this.delegate;
                ((zzffw) objectRef).d = null;
                ((zzffw) objectRef).c.addFirst((zzffv) this.source);
                // a() is called only when e is exactly 1; for any other value, c is left with the
                // source pushed on it.
                if (((zzffw) this.delegate).e == 1) {
                    ((zzffw) this.delegate).a();
                }
            }
        }
    }

    @Override
    public final void zzc() {
        switch (this.kind) {
            case 14:
                // The click is forwarded only when the map holds a non-null value for at least one
                // listed key. A null map or no match does nothing.
                List<String> list = zzdkf.zza;
                // The keys come from the static list zzdkf.zza, and the loop stops at the first
                // key that has a value.
                Map map = ((zzdlf) this.source).zzm();
                if (map != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (map.get(list.get(i)) != null) {
                            ((zzdlf) this.source).onClick((ViewGroup) this.delegate);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // The source string is passed on only when d is set. For kind 15 it is
                // "_videoMediaView".
                Object object = this.delegate;
                // d is read once into a local, so the null test and the call use the same value
                // even if d changes in between.
                Object object2 = ((zzdnq) object).d;
                if (object2 == null) {
                    break;
                }
                ((zzdje) object2).zzD((String) this.source);
                break;
        }
    }

    @Override
    public final void zzd(MotionEvent motionEvent) {
        switch (this.kind) {
            // The touch is forwarded with a null view.
            case 14:
                ((zzdlf) this.source).onTouch(null, motionEvent);
                return;
            default:
                // Every kind except 14 drops the event.
                return;
        }
    }

    public LevelAdapter(String str, zzamp listener) {
        // Kind 11 matches no case, so it takes the default branches in the switching methods.
        this.kind = 11;
        this.source = str;
        this.delegate = listener;
    }

    public LevelAdapter(zzabf factory) {
        // Pairs with loadExtractor: source is the factory it asks, and the flag starts false, so
        // the first call always looks the class up.
        this.kind = 10;
        this.source = factory;
        // This flag object is also the lock that loadExtractor synchronizes on, so all calls on
        // this adapter share one lock.
        this.delegate = new AtomicBoolean(false);
    }
}
}
