/*
 * Ad network calls the game makes: rewarded video with a readiness check and a result callback, a
 * banner toggle, and interstitials.
 */
package app.service;

import com.lorrolix.common.LorroLixCallback;

/**
 * The ad network behind app.ads.AdHelper.
 */
public interface AdService {

	boolean isRewardedVideoReady();

	/** CallbackData.result is true when the video was watched to the end. */
	void showRewardedVideo(LorroLixCallback callback);

	void showBanner(boolean show);

	void showInterstitial();
}
