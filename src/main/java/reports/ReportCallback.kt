/*
 * Handles a Graph API response in one of two modes chosen by kind. With 0 it marks a batch of
 * PendingReport entries as reported. With any other value it passes the response to
 * DeviceAuthDialog.c, with payload cast to the dialog.
 */
package reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.DeviceAuthDialog
import config.GameConfig
import org.json.JSONException

class ReportCallback(val kind: Int, val payload: Any?) :
    GraphRequest.Callback {

    override fun onCompleted(resp: GraphResponse) {
        when (kind) {
            0 -> {
                val reports = payload as ArrayList<PendingReport>
                try {
                    // Reports are marked only when resp.c is null and resp.d has success set to
                    // true. A missing or non-boolean success field throws JSONException, which is
                    // swallowed, and nothing is marked.
                    if (resp.c == null) {
                        val json = resp.d
                        val ok = json != null && json.getBoolean("success") == true
                        if (ok) {
                            for (r in reports) {
                                val id = r.reportId
                                GameConfig.markReported(id)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // ignore
                }
            }
            else -> {
                DeviceAuthDialog.c(payload as DeviceAuthDialog, resp)
            }
        }
    }
}
