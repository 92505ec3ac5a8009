package activity

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.brirovex.puzzlewings.MainActivity
import kotlin.jvm.internal.f_2
import app.util.Logger

/**
 * Fetches the advertising ID into f_2.j. getAdvertisingIdInfo blocks, so run this off the main
 * thread.
 */
class AdIdFetcher : Runnable {
    val activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun run() {
        try {
            f_2.j = AdvertisingIdClient.getAdvertisingIdInfo(activity).id
            Logger.log("AndroidGlobal.GOOGLE_ADVERTISING_ID=" + f_2.j)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
