package activity

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.brirovex.puzzlewings.MainActivity
import app.ads.AndroidGlobal
import app.util.Logger

/**
 * Fetches the advertising ID into AndroidGlobal.GOOGLE_ADVERTISING_ID. getAdvertisingIdInfo
 * blocks, so run this off the main thread.
 */
class AdIdFetcher : Runnable {
    val activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun run() {
        try {
            AndroidGlobal.GOOGLE_ADVERTISING_ID = AdvertisingIdClient.getAdvertisingIdInfo(activity).id
            Logger.log("AndroidGlobal.GOOGLE_ADVERTISING_ID=" + AndroidGlobal.GOOGLE_ADVERTISING_ID)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
