/*
 * Runs under the heartbeat info object's monitor, so reading and clearing the stored results
 * happen together with respect to other code that locks the same object. Each result becomes a
 * JSON object with agent and dates. The objects are gathered under heartbeats next to version "2",
 * and the JSON text is gzipped and then base64-encoded as URL-safe text with no padding or line
 * breaks.
 */
package heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the gzipped, base64-encoded JSON payload of all stored heartbeats and clears them.
 */
public final class HeartBeatPayloadCallable implements Callable {

    public final com.google.firebase.heartbeatinfo.a_2 heartBeatInfo;

    public HeartBeatPayloadCallable(com.google.firebase.heartbeatinfo.a_2 heartBeatInfo) {
        this.heartBeatInfo = heartBeatInfo;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        synchronized (heartBeatInfo) {
            HeartBeatStorage heartBeatWorker = heartBeatInfo.a.get();
            ArrayList heartBeatResults = heartBeatWorker.getStoredHeartBeats();
            // Clearing happens right after the read and before any encoding, so an exception later
            // in this method does not restore the entries.
            heartBeatWorker.clearStoredHeartBeats();
            JSONArray heartBeats = new JSONArray();
            for (int i = 0; i < heartBeatResults.size(); i++) {
                HeartBeatResult result = (HeartBeatResult) heartBeatResults.get(i);
                JSONObject json = new JSONObject();
                json.put("agent", result.getUserAgent());
                json.put("dates", new JSONArray(result.getUsedDates()));
                heartBeats.put(json);
            }
            JSONObject root = new JSONObject();
            root.put("heartbeats", heartBeats);
            root.put("version", "2");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Bytes go through gzip first and then base64; the inner try closes gzip first, which
            // writes its trailer through base64 before all output is in the buffer.
            try (Base64OutputStream base64 = new Base64OutputStream(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                try (OutputStream out = new GZIPOutputStream(base64)) {
                    out.write(root.toString().getBytes("UTF-8"));
                }
            }
            // Base64 output is plain ASCII, so decoding the buffer as UTF-8 loses nothing.
            return bytes.toString("UTF-8");
        }
    }
}
