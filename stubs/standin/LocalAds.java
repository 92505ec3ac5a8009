// STAND-IN for the ad networks. A rewarded video is always ready and ends at once as watched;
// banners and interstitials are only logged.
package standin;

import com.lorrolix.common.LorroLixCallback;

import app.service.AdService;

public class LocalAds implements AdService {

	@Override
	public boolean isRewardedVideoReady() {
		return true;
	}

	@Override
	public void showRewardedVideo(LorroLixCallback callback) {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = true;
		callback.callback(data);
	}

	@Override
	public void showBanner(boolean show) {
		System.out.println("[ads] banner " + (show ? "shown" : "hidden"));
	}

	@Override
	public void showInterstitial() {
		System.out.println("[ads] interstitial");
	}
}
