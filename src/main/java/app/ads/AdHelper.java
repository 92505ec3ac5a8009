/*
 * Every ad call first checks the static adService for null, so with no service the methods return
 * false or do nothing instead of throwing. isAdRemoved combines the stored user data with the
 * online VIP flag, and afterLevel uses it to decide on interstitials.
 */
package app.ads;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.gamedata.GameDataStore;
import app.gamedata.VipChecker;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;

/**
 * The game's calls on the ad service in LorroLix.adService. With no ad service, no ad is ready
 * and nothing shows.
 */
public class AdHelper {

	/** Read by the crash handler: whether a crash is checked against the SDK's features. */
	public static boolean checkFeatureErrors;

	public static boolean isRewardedVideoReady() {
		return LorroLix.adService != null && LorroLix.adService.isRewardedVideoReady();
	}

	/** CallbackData.result true grants the reward; msg is the string key of the toast. */
	public static void showRewardedVideo(LorroLixCallback callback) {
		if (LorroLix.adService != null) LorroLix.adService.showRewardedVideo(callback);
	}

	/** Shows or hides the banner and the game's banner background with it. */
	public static void showBanner(boolean show) {
		VGame game = GameHolder.get();
		// With no game held, the banner background is left as it is, but the service still gets
		// the call.
		if (game != null) game.setShowBannerBg(show);
		if (LorroLix.adService != null) LorroLix.adService.showBanner(show);
	}

	/** No ads once "remove ads" is bought or a VIP subscription is held. */
	public static boolean isAdRemoved() {
		Integer removeAd = GameDataStore.getInstance().loadUserData().user.getRemoveAd();
		// && binds tighter than ||, so the VIP flag alone removes ads. A null removeAd, or any
		// value but 1, keeps ads on unless VIP is 1.
		return removeAd != null && removeAd.intValue() == 1 || VipChecker.getOnlineVip2() == 1;
	}

	/** At the end of a level (won or lost): an interstitial after level 5 while ads are on. */
	public static void afterLevel(int level) {
		// Levels 1 to 5 never show one. afterLevel(6) is the first call that shows an
		// interstitial, provided ads are not removed.
		if (level > 5 && !isAdRemoved() && LorroLix.adService != null) {
			LorroLix.adService.showInterstitial();
		}
	}
}
