/*
 * Runs the registration step of a login action chain: it reads the client-side user and the
 * server's record from the shared params map, checks them against the locally stored session, and
 * then continues or fails the chain. With no client-side user it fails. With no server record it
 * copies local progress onto the new user, saves it, and leaves the chain to RegisterSaveCallback.
 * Otherwise it adopts the server record, pushing an update first when the record needs one. Later
 * steps read "firstLogin", "result" and "msg" from the same map, and the server's VIP level is
 * written to preferences.
 */
package app.login;

import app.api.ApiConfig;
import app.gamedata.GameDataStore;
import app.gamedata.VipChecker;
import app.user.UserSession;
import app.login.LoginServiceImpl;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import flow.ActionCallback;
import flow.ActionChain;
import flow.Step;

import app.util.Logger;
import app.util.PrefLoader;

import java.util.Map;

public final class RegisterHandler extends Step {

	@Override
	public final void handle(Map<String, Object> params, ActionChain actionChain) {

		SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		SocializeUser serverUser = (SocializeUser) params.get("serverUser");
		UserSession userSession = GameDataStore.getInstance().loadUserData();
		SocializeUser localUser = userSession.user;

		Logger.debug("RegisterHandler.handle() - socializeUser=" + socializeUser + ",serverUser=" + serverUser);

		// Set up front so later steps always find the key; only the branch with no server record
		// switches it to TRUE.
		params.put("firstLogin", Boolean.FALSE);

		if (socializeUser == null) {
			// On failure the message key goes into the map for whoever handles onFailure, and the
			// login service is logged out before the chain is failed.
			params.put("result", Boolean.FALSE);
			params.put("msg", "vstring/msg_login_failed");
			((LoginServiceImpl) LorroLix.loginService).logout();
			((ActionCallback) actionChain).onFailure(params);
		} else {
			if (serverUser == null) {
				params.put("firstLogin", Boolean.TRUE);

				// New account: carry the local progress over before saving it
				socializeUser.setPassLevel(localUser.getPassLevel());
				socializeUser.setChallengeLevel(localUser.getChallengeLevel());
				socializeUser.setScore(localUser.getScore());
				socializeUser.setCoin(localUser.getCoin());
				socializeUser.setStar(localUser.getStar());
				socializeUser.setSavingCoin(localUser.getSavingCoin());
				socializeUser.setBoosterInfo(localUser.getBoosterInfo());
				socializeUser.setRemoveAd(localUser.getRemoveAd());
				socializeUser.setHeadPicFileName(localUser.getHeadPicFileName());
				socializeUser.setSuccTimes(localUser.getSuccTimes());
				socializeUser.setFailTimes(localUser.getFailTimes());
				socializeUser.setTotalTimes(localUser.getTotalTimes());
				socializeUser.setOnlineTime(localUser.getOnlineTime());
				socializeUser.setBeginnerPack(localUser.getBeginnerPack());

				// The chain is not advanced here; RegisterSaveCallback continues or fails it once
				// the save response arrives.
				ApiConfig.userService.saveUser(socializeUser, new RegisterSaveCallback(socializeUser, userSession, actionChain, params));
			} else {
				String headPicFileName = serverUser.getHeadPicFileName();
				boolean flag = true;
				// The server record is taken unchanged only if its head picture name starts with
				// "head" and its pass level matches the local user's, where two nulls count as
				// equal.
				if (headPicFileName == null || !serverUser.getHeadPicFileName().startsWith("head")) {
					flag = false;
				}

				Integer localPassLevel = serverUser.getPassLevel();
				Integer userPassLevel = localUser.getPassLevel();
				boolean passLevelEqual = false;
				if (localPassLevel == null && userPassLevel == null || localPassLevel != null && userPassLevel != null && localPassLevel.equals(userPassLevel)) {
					passLevelEqual = true;
				}

				if (!passLevelEqual) {
					flag = false;
				}

				if (flag) {
					userSession.user = serverUser;
					GameDataStore.getInstance().saveUser(userSession);
					((ActionCallback) actionChain).next(params);
				} else {
					// The server record needs updating: keep the higher pass level
					localPassLevel = serverUser.getPassLevel();
					userPassLevel = localUser.getPassLevel();
					boolean passLevelEqual2 = false;
					if (localPassLevel == null && userPassLevel == null || localPassLevel != null && userPassLevel != null && localPassLevel.equals(userPassLevel)) {
						passLevelEqual2 = true;
					}

					if (!passLevelEqual2) {
						localPassLevel = serverUser.getPassLevel();
						userPassLevel = localUser.getPassLevel();
						int serverPassLevel;
						// Keeps the higher of the two levels, with null counting as lower: server
						// 12 and local 15 gives 15, server 20 and local 15 keeps 20, and server
						// null with local 15 gives 15.
						if (localPassLevel == null || userPassLevel != null && localPassLevel.intValue() <= userPassLevel.intValue() && userPassLevel.intValue() > localPassLevel.intValue()) {
							serverPassLevel = userPassLevel.intValue();
						} else {
							serverPassLevel = localPassLevel.intValue();
						}

						serverUser.setPassLevel(serverPassLevel);
					}

					userSession.user = serverUser;
					GameDataStore.getInstance().saveUser(userSession);
					// The local session already holds the updated record; RegisterUpdateCallback
					// advances the chain whatever the update returns.
					ApiConfig.userService.updateUser(serverUser, new RegisterUpdateCallback(actionChain, params));
				}

				VipChecker vipChecker = VipChecker.getInstance();
				// Runs in both server-record branches, right after the next-step or update call is
				// made; a missing VIP value is stored as 0.
				int vip = serverUser.getVip() != null ? serverUser.getVip().intValue() : 0;
				PrefLoader.putInt(vipChecker.prefs, "vip", vip, true);
			}
		}

	}
}
