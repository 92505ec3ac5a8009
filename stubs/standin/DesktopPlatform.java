// STAND-IN for the Android device: there is no activity and no APK, so no signature is reported
// and the menu's APK-signature check fails (the crack dialog shows, as on a re-signed phone).
package standin;

import app.platform.PlatformService;

public class DesktopPlatform extends PlatformService {

	public DesktopPlatform() {
		super(null);
	}

	@Override
	public String getApkSignature() {
		return null;
	}
}
