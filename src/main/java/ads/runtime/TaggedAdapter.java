/*
 * Implements many small callback interfaces on one object, with `kind` choosing which behaviour an
 * instance has and `target` holding the object that behaviour works on. The constructors fill
 * `target`: a one-count `CountDownLatch`, a `zzgrn`, a main-looper `Handler`, a
 * `ConcurrentHashMap`, an `Ean13Encoder`, or whatever the caller passes. Latch-backed instances
 * form a simple wait-for-task pair: `onSuccess`, `onFailure` and `onCanceled` count the latch
 * down, and the default branch of `zza_4` blocks on it until that happens. Other methods cast
 * `target` to the type they expect and forward to it, branching on `kind` where one method serves
 * several roles.
 */
package ads.runtime;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.drive.events.zzn;
import com.google.android.gms.internal.ads.ri;
import com.google.android.gms.internal.ads.vi;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbrz;
import com.google.android.gms.internal.ads.zzbxp;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzdox;
import com.google.android.gms.internal.ads.zzdps;
import com.google.android.gms.internal.ads.zzdzw;
import com.google.android.gms.internal.ads.zzelq;
import com.google.android.gms.internal.ads.zzemz;
import com.google.android.gms.internal.ads.zzfci;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzftj;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzgrf;
import com.google.android.gms.internal.ads.zzgrn;
import com.google.android.gms.internal.consent_sdk.e_2;
import com.google.android.gms.internal.consent_sdk.zzdr;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.d_2;

import support.Callback;

import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import barcode.Ean13Encoder;
import compat.HandlerFactory;
import app.board2.ActionHandler;
import matrix.BarcodeMatrix;

// One class serves several small callbacks; kind selects which one an instance acts as.
public final class TaggedAdapter implements Callback, zzfzp, zaj, zzbrz, zzemz, vi, yo, zzdr, Continuation, zzn, OnSuccessListener, OnFailureListener, OnCanceledListener, d_2 {
    /**
     * Fixed at construction: 14 from the cipher constructor, 19 from the no-arg one, otherwise the
     * caller's value; read by the switches in `onSuccess`, `zza_4`, `zzb(Object)` and
     * `zza(Throwable)`.
     */
    public final int kind;
    /**
     * Its type depends on `kind`, and each method casts it without checking, so calling a method
     * that does not match the instance's kind throws `ClassCastException`.
     */
    public Object target;
    
    public TaggedAdapter(zzgrn cipher) {
        this.kind = 14;
        this.target = cipher;
    }
    
    /**
     * A latch with count 1 means the first success, failure or cancel releases a thread waiting in
     * `zza_4`, and later count-downs have no further effect.
     */
    public TaggedAdapter() {
        this.kind = 19;
        this.target = new CountDownLatch(1);
    }
    
    /**
     * Kind 2 leaves `target` null, kind 4 gets an empty `ConcurrentHashMap`, kind 20 gets the
     * `Ean13Encoder` that `c` relies on, and every other kind gets an asynchronous `Handler` on
     * the main looper.
     */
    public TaggedAdapter(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 4) {
                if (kind != 20) {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    // From API 28 the async handler comes from `HandlerFactory`; older releases
                    // reach the three-argument `Handler` constructor through reflection, passing
                    // true for the async flag.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerFactory.createAsync(mainLooper);
                    } else {
                        try {
                            handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // The constructor itself threw, so its cause is rethrown as-is when it
                            // is unchecked, and wrapped in a `RuntimeException` only when it is a
                            // checked exception.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                    this.target = handler;
                    return;
                }
                this.target = new Ean13Encoder(0);
                return;
            }
            this.target = new ConcurrentHashMap<>();
            return;
        }
    }
    
    @Override
    public final Iterator a(zzftj splitter, CharSequence charSequence) {
        return new ri(this, splitter, charSequence);
    }
    
    @Override
    public final BarcodeMatrix c(String str, BarcodeFormat barcodeFormat, EnumMap enumMap) {
        // Only UPC-A is accepted; a UPC-A code is encoded as EAN-13 with a leading zero, so
        // "012345678905" becomes "0012345678905" before it is passed to the EAN-13 encoder.
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(barcodeFormat)));
        }
        // Valid only for kind 20, whose constructor stored the encoder here.
        Ean13Encoder encoder = (Ean13Encoder) this.target;
        String ean13Contents = "0" + str;
        return encoder.c(ean13Contents, BarcodeFormat.EAN_13, enumMap);
    }
    
    @Override
    public final boolean isConnected() {
        return ((zabe) this.target).isConnected();
    }
    
    /**
     * Cancel, failure and, outside kind 18, success all count the latch down, so a waiter in
     * `zza_4` wakes whatever the task's outcome.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }
    
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }
    
    @Override
    public final void onSuccess(Object obj) {
        // Kind 18 holds an `OnTokenCanceledListener` and signals it on success; every other kind
        // treats `target` as the latch.
        switch (this.kind) {
            case 18:
                ((OnTokenCanceledListener) this.target).onCanceled();
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }
    
    @Override
    public final Object then(Task task) throws Exception {
        ListenerHolder listenerHolder = (ListenerHolder) this.target;
        AtomicInteger counter = zzch.j;
        // On success the result is a `zzg` built from the holder's listener key; on failure the
        // task's own exception is rethrown, so the continuation fails with the same cause.
        if (task.isSuccessful()) {
            return new zzg(listenerHolder.getListenerKey());
        }
        throw task.getException();
    }
    
    @Override
    public final Object zza(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Tries each provider that `zzgrf.zzb` returns for the names "GmsCore_OpenSSL" and
        // "AndroidOpenSSL", in order, and returns the first instance created; any failure just
        // moves on to the next provider.
        for (Provider provider : (List<Provider>) zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL")) {
            try {
                return ((zzgrn) this.target).zza(transformation, provider);
            } catch (Exception e) {
            }
        }
        // Reached only when every listed provider failed or none was returned; this call has no
        // catch, so its exception reaches the caller.
        return ((zzgrn) this.target).zza(transformation, null);
    }
    
    @Override
    public final Object zzb_3() {
        return new ActionHandler(((e_2) this.target).b, 26);
    }
    
    @Override
    public final void zzc() {
        ((zzdps) this.target).m.zza();
    }
    
    /**
     * Stores the caller's kind and target as given, with no check that the target's type suits
     * that kind.
     */
    public TaggedAdapter(int from, Object to) {
        this.kind = from;
        this.target = to;
    }

    public TaggedAdapter(int from, Object to, int extra) {
        this.kind = from;
        this.target = to;
    }
    
    @Override
    public final void zzb() {
        ((zzdps) this.target).c.zza();
    }
    
    @Override
    public final void zza_4() {
        try {
            // Kinds 11 and 12 clear the stored `l` while holding the owner's lock, so a concurrent
            // `zzb(Object)` cannot install a value halfway through; every other kind blocks until
            // the latch reaches zero.
            switch (this.kind) {
                case 11:
                    synchronized (((zzelq) target)) {
                        ((zzelq) target).l = null;
                        return;
                    }
                case 12:
                    resetSession();
                    return;
                default:
                    ((CountDownLatch) this.target).await();
                    return;
            }
        } catch (Throwable th) {
            // Any `Throwable`, including an `InterruptedException` from `await`, leaves unchanged
            // even though `zza_4` declares no checked exceptions.
            throw rethrowUnchecked(th);
        }
    }

    private final void resetSession() {
        synchronized (((zzfci) target)) {
            ((zzfci)target).l = null;
        }
    }

    /**
     * The cast to `T` is erased, so the original throwable is thrown as-is without wrapping; the
     * `RuntimeException` return type only lets callers write `throw`, since the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final void zzb(Object obj) {
        // Kind 5 only logs, kind 7 drops `target` from `zzbxp.l`, kind 8 ignores the result, kind
        // 10 forwards the response to its owner, kind 11 swaps in a replacement, and every other
        // kind stores the result through `setResult`.
        switch (kind) {
            case 5:
                zzcat.zze("Initialized webview successfully for SDKCore.");
                return;
            case 7:
                zzbxp.l.remove((com.google.common.util.concurrent.a_2) target);
                return;
            case 8:
                return;
            case 10:
                zzdzw owner = (zzdzw) target;
                zzfde response = (zzfde) obj;
                owner.a.zzbs(response);
                return;
            case 11:
                zzcqv replacement = (zzcqv) obj;
                // Under the owner's lock the previous `l`, if any, is sent `zzb` before the
                // replacement is stored and sent `zzj`, so the old and new values are never both
                // left active.
                synchronized (((zzelq) target)) {
                    zzcsx current = ((zzelq) target).l;
                    if (current != null) {
                        current.zzb();
                    }
                    ((zzelq) target).l = replacement;
                    ((zzelq) target).l.zzj();
                    return;
                }
            default:
                setResult(obj);
                return;
        }
    }
    
    /**
     * Takes the same lock as `resetSession`, so storing, optionally copying `d` and calling `zzj`
     * happen as one step; the copy into `zzd().zza` happens only while the `zzbci.zzdn` flag reads
     * true.
     */
    private final void setResult(Object obj) {
        synchronized (((zzfci) target)) {
            ((zzfci) target).l = (zzdox) obj;
            if (((Boolean) zzba.zzc().zzb(zzbci.zzdn)).booleanValue()) {
                ((zzdox) obj).zzd().zza = ((zzfci) target).d;
            }
            ((zzfci) target).l.zzj();
        }
    }
    
    @Override
    public final void zza(int i, int i2, int i3, int i4) {
        ((zzdps) target).c.zzc();
    }
    
    @Override
    public final void zza(Throwable th) {
        // Failure mirrors `zzb(Object)`: kind 5 reports the error, records an "sgf" event whose
        // reason is the exception message, then logs; kind 7 removes the same entry as on success,
        // so it is dropped on either outcome; kind 8 reports under the string held in `target`;
        // other kinds ignore failures.
        switch (kind) {
            case 5:
                zzt.zzo().zzu(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
                zzaa signalGenerator = (zzaa) target;
                zzf.zzc(signalGenerator.p, signalGenerator.f, "sgf", new Pair<>("sgf_reason", th.getMessage()));
                zzcat.zzh("Failed to initialize webview for loading SDKCore. ", th);
                return;
            case 7:
                zzbxp.l.remove((com.google.common.util.concurrent.a_2) target);
                return;
            case 8:
                String str = (String) target;
                zzt.zzo().zzu(th, str);
                return;
            default:
                return;
        }
    }
}
