// STAND-IN for Google Play services' advertising-ID client, which is served only outside Maven
// Central. It answers as the real client does on a device without Google Play services: it throws.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		// Throws always; Google's returns Info given Play services.
		throw new IOException("Google Play services is not available");
	}

	public static final class Info {
		public String getId() {
			return null;
		}
	}
}
