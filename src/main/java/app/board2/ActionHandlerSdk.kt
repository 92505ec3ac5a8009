// Holds the SDK part of ActionHandler that can't compile here (moved out verbatim; kept out of the build).
package app.board2

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import app.level.LinkMap
import app.auth.AuthBinderCall
import app.board.LevelController
import app.level.LevelAdapter
import widget.ButtonActor
import cn.lorrolix.match3.core.entity.LevelConveyorLink
import com.android.billingclient.api.n_2
import com.android.billingclient.api.v_2
import com.android.billingclient.api.x_2
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.common.api.internal.zaad
import com.google.android.gms.drive.events.OpenFileCallback
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.ca_2
import com.google.android.gms.internal.ads.r6_2
import com.google.android.gms.internal.ads.v9_2
import com.google.android.gms.internal.ads.y1_2
import com.google.android.gms.internal.ads.y9_2
import com.google.android.gms.internal.ads.zzabp
import com.google.android.gms.internal.ads.zzakd
import com.google.android.gms.internal.ads.zzake
import com.google.android.gms.internal.ads.zzakm
import com.google.android.gms.internal.ads.zzakq
import com.google.android.gms.internal.ads.zzbjj
import com.google.android.gms.internal.ads.zzbpd
import com.google.android.gms.internal.ads.zzbqd
import com.google.android.gms.internal.ads.zzbqj
import com.google.android.gms.internal.ads.zzbqp
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzcbg
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.ads.zzcbp
import com.google.android.gms.internal.ads.zzcgb
import com.google.android.gms.internal.ads.zzcte
import com.google.android.gms.internal.ads.zzctf
import com.google.android.gms.internal.ads.zzctg
import com.google.android.gms.internal.ads.zzcth
import com.google.android.gms.internal.ads.zzcti
import com.google.android.gms.internal.ads.zzctl
import com.google.android.gms.internal.ads.zzdje
import com.google.android.gms.internal.ads.zzdva
import com.google.android.gms.internal.ads.zzdwg
import com.google.android.gms.internal.ads.zzehy
import com.google.android.gms.internal.ads.zzevi
import com.google.android.gms.internal.ads.zzevj
import com.google.android.gms.internal.ads.zzewp
import com.google.android.gms.internal.ads.zzfa
import com.google.android.gms.internal.ads.zzfcr
import com.google.android.gms.internal.ads.zzfcv
import com.google.android.gms.internal.ads.zzfgw
import com.google.android.gms.internal.ads.zzfhi
import com.google.android.gms.internal.ads.zzfi
import com.google.android.gms.internal.ads.zzfit
import com.google.android.gms.internal.ads.zzfje
import com.google.android.gms.internal.ads.zzfkc
import com.google.android.gms.internal.ads.zzfzp
import com.google.android.gms.internal.ads.zzfzt
import com.google.android.gms.internal.ads.zzhbk
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.consent_sdk.e_2
import com.google.android.gms.internal.consent_sdk.zzay
import com.google.android.gms.internal.consent_sdk.zzaz
import com.google.android.gms.internal.consent_sdk.zzbs
import com.google.android.gms.internal.consent_sdk.zzdq
import com.google.android.gms.internal.drive.n1_2
import com.google.android.gms.internal.drive.q1_2
import com.google.android.gms.internal.drive.zzbi
import com.google.android.gms.internal.drive.zzfh
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.gms.internal.play_billing.zzfm
import com.google.android.gms.internal.play_billing.zzfy
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.a_2
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Outer holder only; it has no members of its own, and the nested ActionHandler does the work.
 */
class ActionHandlerSdk {
/**
 * One class serves many callback interfaces. Each constructor fixes mode and fills primary and
 * secondary with the collaborators for that use, and every method casts the slots back to the
 * types it expects. A method therefore works only on an instance built for it: another slot layout
 * ends in ClassCastException, and an empty slot ends in NullPointerException from the !!
 * operators. Only onFailure, onSuccess, zza(Throwable) and zzb(Any?) branch on mode; the other
 * methods ignore it.
 */
class ActionHandler :
    AuthBinderCall,
    OnCompleteListener<Any?>,
    zzakd,
    MediationAdLoadCallback<Any?, Any?>,
    zzfzp<Any?>,
    zzevi,
    zzay,
    n1_2,
    g_2 {
    /**
     * Every constructor assigns it, so the default 0 never survives construction. The when blocks
     * have branches for 13 and for 15 and 17 to 23; any other value takes the else branch of the
     * when it reaches, and in zzb(Any?) that branch does nothing.
     */
    var mode: Int = 0
    /**
     * Main collaborator. Its type is fixed by the constructor and by the method that reads it, for
     * example a zzfm for the billing logger or a Context for unregisterReceiver.
     */
    var primary: Any? = null
    /**
     * Second collaborator. The builder pairs zza with zzb() and zza with zzb_3() overwrite it
     * after construction.
     */
    var secondary: Any? = null

    /**
     * secondary stays null here, so an instance from this constructor suits methods that read only
     * primary, or the builder pairs that fill secondary through zza before they build.
     */
    constructor(value: Any?, translationPrefixLife: Int) {
        this.mode = translationPrefixLife
        this.primary = value
    }

    /**
     * extra is ignored; this behaves exactly like the three-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(translationPrefixLife: Int, code: Any?, message: Any?, extra: Int) {
        this.mode = translationPrefixLife
        this.primary = code
        this.secondary = message
    }

    /**
     * Both fragment kinds use mode 8, but the framework Fragment goes in secondary and the
     * androidx Fragment goes in primary, so the slot that holds a value tells them apart.
     */
    constructor(fragment: Fragment) {
        this.mode = 8
        this.secondary = fragment
    }

    constructor(fragment: androidx.fragment.app.Fragment) {
        this.mode = 8
        this.primary = fragment
    }

    /**
     * primary becomes a 4-byte scratch buffer that zza reuses for every 4-byte table entry.
     */
    constructor(reader: zzakm?) {
        this.mode = 12
        this.secondary = reader
        this.primary = zzfa(ByteArray(4), 4)
    }

    /**
     * The order is reversed here: first goes to secondary and second goes to primary.
     */
    constructor(first: Any?, second: Any?, translationPrefixLife: Int) {
        this.mode = translationPrefixLife
        this.secondary = first
        this.primary = second
    }

    constructor(uuid: UUID?, data: ByteArray?) {
        this.mode = 11
        this.primary = uuid
        this.secondary = data
    }

    /**
     * The v_2 is made once from the context, and every logBillingPurchase and logBillingError call
     * on this instance reuses it.
     */
    constructor(context: Context?, billingContext: zzfm?) {
        this.mode = 6
        this.secondary = v_2(context)
        this.primary = billingContext
    }

    /**
     * this is passed to x_2 before the constructor returns, so x_2 gets an instance whose
     * secondary is still unset.
     */
    constructor(context: Context?, listener: n_2?, parent: ActionHandler?) {
        this.mode = 7
        this.primary = context
        // unregisterReceiver later reads this x_2 back from secondary and the Context from
        // primary.
        this.secondary = x_2(this, listener, parent)
    }
    /**
     * The contents are delivered first and the callback is cancelled on request.c with request.a
     * afterwards, so onContents always runs before the cancel. A null callback or a null response
     * throws NullPointerException, and the cancel is then skipped.
     */
    override fun a(obj: Any?) {
        val request = this.primary as q1_2
        val response = this.secondary as zzfh?
        val callback = obj as OpenFileCallback?
        callback!!.onContents(zzbi(response!!.a))
        request.c.cancelOpenFileCallback(request.a)
    }

    /**
     * The entry is written on the object that zza returns, keyed by the string in secondary, and
     * that same object is returned.
     */
    override fun b(value: zzap?): zzg {
        val result = (this.primary as zzg?)!!.zza()
        result.zzf(this.secondary as String?, value)
        return result
    }
    /**
     * Any Throwable, including a null secondary, is caught and logged, so logging never reaches
     * the caller. The billing context is optional and is attached only when present.
     */
    fun logBillingPurchase(purchase: zzfb?) {
        try {
            val builder: zzfy = zzfz.zzv()
            val billingContext = this.primary as zzfm?
            if (billingContext != null) {
                builder.zzk(billingContext)
            }
            builder.zzi(purchase)
            (this.secondary as v_2?)!!.a(builder.zzc() as zzfz?)
        } catch (e: Throwable) {
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }

    /**
     * Same as logBillingPurchase, except the entry carries the error through zzj instead of a
     * purchase.
     */
    fun logBillingError(cachedAppData: zzff?) {
        try {
            val builder: zzfy = zzfz.zzv()
            val billingContext = this.primary as zzfm?
            if (billingContext != null) {
                builder.zzk(billingContext)
            }
            builder.zzj(cachedAppData)
            (this.secondary as v_2?)!!.a(builder.zzc() as zzfz?)
        } catch (e: Throwable) {
            zzb.zzj("BillingLogger", "Unable to log.")
        }
    }

    /**
     * The c flag guards against a second unregister, which Context.unregisterReceiver rejects with
     * IllegalArgumentException. It is cleared only after a successful unregister.
     */
    fun unregisterReceiver() {
        val receiverManager = this.secondary as x_2?
        val context = this.primary as Context?
        if (receiverManager!!.c) {
            // The receiver passed here is read from the manager's d.secondary, not from the
            // manager itself.
            context!!.unregisterReceiver(receiverManager.d.secondary as x_2?)
            receiverManager.c = false
        } else {
            zzb.zzj("BillingBroadcastManager", "Receiver is not registered.")
        }
    }

    /**
     * Does nothing; a call leaves mode, primary and secondary unchanged.
     */
    override fun zzb(adjuster: zzfi?, output: zzabp?, idGenerator: zzakq?) {
    }

    /**
     * First half of a two-step builder: this stores the request, then zzb() is called on the
     * returned instance. A later zza call replaces the stored request.
     */
    override fun zza(consentRequest: zzbs?): zzay {
        this.secondary = consentRequest
        return this
    }

    override fun zzb(): zzaz {
        // The stored request and its class go to zzdq.zzb before anything is built, so calling
        // zzb() without an earlier zza hands null to that check.
        zzdq.zzb(this.secondary as zzbs?, zzbs::class.java)
        // Built from the e_2 in primary and the request stored by zza.
        return v9_2(this.primary as e_2?, this.secondary as zzbs?)
    }

    override fun zza(data: com.google.android.gms.internal.ads.zzfb?) {
        // The data is read only when the first value read is 0 and the next value has bit 0x80
        // set. Otherwise nothing changes.
        if (data!!.zzl() != 0) {
            return
        }
        if ((data.zzl() and 0x80) == 0) {
            return
        }
        // After 6 units are skipped, the rest is whole 4-byte entries. For example, 12 remaining
        // bytes give 3 entries, and any leftover under 4 is ignored.
        data.zzH(6)
        val entryCount = data.zza() / 4
        for (i in 0..<entryCount) {
            // Each zzB call loads the next 4 bytes into the instance's single shared buffer and
            // overwrites the previous entry, so two parses on the same instance must not overlap.
            data.zzB(this.primary as zzfa?, 4)
            // Each entry is read as 16 + 3 + 13 = 32 bits, which is the full 4 bytes loaded into
            // the scratch buffer.
            val programNumber = (this.primary as zzfa?)!!.zzd(16)
            (this.primary as zzfa?)!!.zzl(3)
            // An entry whose first field is 0 only skips its last 13 bits and registers nothing.
            if (programNumber == 0) {
                (this.primary as zzfa?)!!.zzl(13)
            } else {
                val pid = (this.primary as zzfa?)!!.zzd(13)
                // An id is registered only once, and k counts only new registrations, so repeated
                // ids neither replace the reader nor change the count.
                if ((this.secondary as zzakm?)!!.e.get(pid) == null) {
                    val reader = this.secondary as zzakm?
                    reader!!.e.put(pid, zzake(y1_2(reader, pid)))
                    reader.k++
                }
            }
        }
        (this.secondary as zzakm?)!!.e.remove(0)
    }

    /**
     * The same two-step builder as zza(zzbs) with zzb(), here for a zzewp request; zzb_3() must
     * follow.
     */
    override fun zza(request: zzewp?): zzevi {
        this.secondary = request
        return this
    }

    override fun zzb_3(): zzevj {
        // zzhbk.zzc receives the request and its class before the y9_2 is built from the ca_2 in
        // primary.
        zzhbk.zzc(this.secondary as zzewp?, zzewp::class.java)
        return y9_2(this.primary as ca_2?, this.secondary as zzewp?)
    }

    /**
     * primary is the string and secondary the Bundle that go to zzd on the interface zze.zzb
     * obtains from the binder. A RemoteException from that call is not caught and reaches the
     * caller.
     */
    @Throws(RemoteException::class, GoogleAuthException::class, IOException::class)
    override fun call(binder: IBinder?): Any? {
        // booleanResult must be true. Otherwise the bundle's "Error" text, which may be null,
        // becomes the GoogleAuthException message. Success always returns null.
        val bundle = zze.zzb(binder).zzd(this.primary as String?, this.secondary as Bundle?)
        zzl.d(bundle)
        // Error is read before the flag is tested but is used only when booleanResult is false.
        // Bundle.getBoolean returns false for a missing key, so a bundle without booleanResult
        // also throws.
        val error = bundle.getString("Error")
        if (!bundle.getBoolean("booleanResult")) {
            throw GoogleAuthException(error)
        }
        return null
    }

    /**
     * Once the task completes in any way, its completion source is removed from b.
     */
    override fun onComplete(task: Task<Any?>) {
        (this.secondary as zaad?)!!.b.remove(this.primary as TaskCompletionSource<*>?)
    }

    /**
     * Mode 13 reports to a zzbqj and every other mode reports to a zzbqp. A RemoteException is
     * logged and never rethrown.
     */
    override fun onFailure(adError: AdError) {
        when (this.mode) {
            13 ->                 try {
                (this.primary as zzbqj?)!!.zzf(adError.zza())
            } catch (e: RemoteException) {
                zzcat.zzh("", e)
            }

            else ->                 try {
                (this.primary as zzbqp?)!!.zzf(adError.zza())
            } catch (e: RemoteException) {
                zzcat.zzh("", e)
            }
        }
    }

    /**
     * Both modes wrap the text in an AdError with code 0 and domain "undefined".
     */
    override fun onFailure(str: String) {
        when (this.mode) {
            13 -> onFailure(AdError(0, str, "undefined"))
            else -> onFailure(AdError(0, str, "undefined"))
        }
    }

    /**
     * A null ad is reported as a failure and returns null. A non-null ad is passed on and always
     * returns an r6_2, even when passing it on throws RemoteException.
     */
    override fun onSuccess(obj: Any?): Any? {
        when (this.mode) {
            13 -> {
                val mediationBannerAd = obj as MediationBannerAd?
                if (mediationBannerAd == null) {
                    zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    // The adapter is still told about the null ad through zze. A RemoteException
                    // from that call is logged, and the result is null either way.
                    try {
                        (this.primary as zzbqj?)!!.zze("Adapter returned null.")
                        return null
                    } catch (e: RemoteException) {
                        zzcat.zzh("", e)
                        return null
                    }
                }
                try {
                    (this.primary as zzbqj?)!!.zzg(ObjectWrapper.wrap(mediationBannerAd.getView()))
                } catch (e: RemoteException) {
                    zzcat.zzh("", e)
                }
                return r6_2(this.secondary as zzbpd?)
            }

            else -> {
                val unifiedNativeAdMapper = obj as UnifiedNativeAdMapper?
                if (unifiedNativeAdMapper == null) {
                    zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    try {
                        (this.primary as zzbqp?)!!.zze("Adapter returned null.")
                        return null
                    } catch (e: RemoteException) {
                        zzcat.zzh("", e)
                        return null
                    }
                }
                try {
                    (this.primary as zzbqp?)!!.zzg(
                        zzbqd(
                            unifiedNativeAdMapper
                        )
                    )
                } catch (e: RemoteException) {
                    zzcat.zzh("", e)
                }
                return r6_2(this.secondary as zzbpd?)
            }
        }
    }

    /**
     * Modes 19 to 21 ignore failures. In the else branch, the zzfit is updated through zzg and
     * zzf(false) before being handed to zzfje.
     */
    override fun zza(th: Throwable) {
        when (this.mode) {
            // Mode 15 ignores th and only calls zza_4 on the zzcbn in secondary.
            15 -> (this.secondary as zzcbn?)!!.zza_4()
            17 -> {
                @Suppress("UNCHECKED_CAST")
                (this.primary as zzfzp<Any?>?)!!.zza(th)
                // The failure reaches the callback in primary first. Only after that is a zzctf
                // made from the loader and queued on the zzcbg.zze executor.
                zzcbg.zze.execute(zzctf(this.secondary as zzctl?))
            }

            // Mode 18 records th with its tag text through zzt.zzo().zzu and does nothing else.
            18 -> zzt.zzo().zzu(th, "omid native display exp")
            19 -> {}
            20 -> {}
            21 -> {}
            // This block locks tracker so that failure and success updates to h from different
            // callbacks run one at a time. tracker.a runs only when h.e() holds after the update.
            22 -> {
                val tracker = this.secondary as zzehy?
                synchronized(tracker!!) {
                    tracker.h.b(this.primary as zzfcr?)
                    if (tracker.h.e()) {
                        tracker.a(tracker.h.a())
                    }
                }
                return
            }

            // Mode 23 passes the zzfgw in primary and th to zzb on secondary's f.c. Its success
            // counterpart in zzb(Any?) calls zzd instead.
            23 -> (this.secondary as zzfhi?)!!.f.c.zzb(this.primary as zzfgw?, th)
            else -> {
                (this.secondary as zzfit?)!!.zzg(th)
                (this.secondary as zzfit?)!!.zzf(false)
                (this.primary as zzfje?)!!.zza(this.secondary as zzfit?)
            }
        }
    }

    override fun zzb(obj: Any?) {
        when (this.mode) {
            // Mode 15 hands the result to the zzcbp in primary, while its failure path in
            // zza(Throwable) uses the zzcbn in secondary.
            15 -> (this.primary as zzcbp?)!!.zza(obj)
            17 -> {
                // A null or empty list hands the callback to zzctg on loader.a and builds no
                // chain.
                val futures = (obj as zzcte?)!!.zza
                @Suppress("UNCHECKED_CAST")
                val callback = this.primary as zzfzp<Any?>?
                val loader = this.secondary as zzctl?
                if (futures == null || futures.isEmpty()) {
                    loader!!.a.execute(zzctg(callback))
                    return
                }
                // Each step is chained onto the future built so far, in list order, with a
                // Throwable handler from zzcth at each link. The final future is then given to
                // LevelAdapter with tag 13.
                var future: a_2? = zzfzt.zzh(null)
                @Suppress("UNCHECKED_CAST")
                for (step in futures as List<a_2>) {
                    // All handlers and steps run on loader.a, the same executor the empty-list
                    // case uses. With two steps the chain is: start value, zzcth handler, first
                    // step, zzcth handler, second step.
                    future = zzfzt.zzn(
                        zzfzt.zzf(
                            future,
                            Throwable::class.java,
                            zzcth(callback),
                            loader!!.a
                        ),
                        zzcti(loader, callback, step),
                        loader.a
                    )
                }
                zzfzt.zzr(
                    future,
                    LevelAdapter(loader, callback, 13),
                    loader!!.a
                )
            }

            18 -> {
                val loader = this.secondary as zzdje?
                val view = this.primary as View?
                val session = obj as zzfkc?
                zzdje.zzc
                val webView = loader!!.h.zzr()
                // zzh runs only when k.zzd() holds and the session, web view and view are all
                // non-null.
                if (loader.k.zzd() && session != null && webView != null && view != null) {
                    zzt.zzA().zzh(session, view)
                }
                return
            }

            // obj must be non-null in modes 19 and 20, because the plain cast fails on null. Mode
            // 19 passes the string in primary and the zzbjj in secondary to zzad.
            19 -> (obj as zzcgb).zzad(this.primary as String?, this.secondary as zzbjj?)
            // Mode 20 passes the zzfcr in primary and the zzfcv in secondary to zzT.
            20 -> (obj as zzcgb).zzT(this.primary as zzfcr?, this.secondary as zzfcv?)
            // zzf on the result runs before zzk on secondary's d with the string in primary, so an
            // exception from zzf means zzk never runs.
            21 -> {
                (obj as zzdva?)!!.zzf()
                (this.secondary as zzdwg?)!!.d.zzk(this.primary as String?)
            }

            22 -> {
                val tracker = this.secondary as zzehy?
                synchronized(tracker!!) {
                    // Uses the same lock and the same completion check as the mode 22 failure
                    // path, but records the result with the zzfcr through h.c instead of h.b.
                    tracker.h.c(obj, this.primary as zzfcr?)
                    if (tracker.h.e()) {
                        tracker.a(tracker.h.a())
                    }
                }
                return
            }

            // Mode 23 success reports only the zzfgw in primary, through zzd on secondary's f.c.
            23 -> (this.secondary as zzfhi?)!!.f.c.zzd(this.primary as zzfgw?)
            else -> {}
        }
    }
}
}
