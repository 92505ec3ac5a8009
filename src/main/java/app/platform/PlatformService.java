/*
 * Wraps the game's Android activity; getApkSignature reads the package's signing signatures
 * through the PackageManager and hashes the first one with SHA-1.
 */
package app.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The host device: its activity (version name, connectivity) and the APK's signature.
 */
public class PlatformService {

	public final Activity activity;

	public PlatformService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * SHA-1 of the APK's signing certificate as upper-case hex pairs joined by ':', or null when
	 * it cannot be read.
	 */
	public String getApkSignature() {
		try {
			Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is hashed. An empty array, an unknown package or an unknown
			// digest name all end in the catch and give null.
			byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) sb.append(':');
				// %02X pads each byte to two upper-case digits, so a 20-byte SHA-1 digest gives 20
				// pairs and 19 colons.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
