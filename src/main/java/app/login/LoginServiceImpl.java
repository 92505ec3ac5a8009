/*
 * Runs login as an ActionChain of four asynchronous steps that share one params map. Each step
 * either calls next to go on or onFailure to end the chain. On success, the chosen platform's code
 * is saved to settings before the caller is answered. Later steps read what earlier ones stored,
 * so their order in login matters. Logout signs out of the platform and clears the stored user's
 * server id and platform id.
 */
package app.login;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.service.LoginService;
import app.service.SignInService;
import app.user.UserSession;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;
import flow.ActionCallback;
import flow.ActionChain;
import flow.Step;

/**
 * Login: the platform signs the player in, the server record is looked up by the platform's
 * user id, then RegisterHandler saves or merges it and BuildRoomStep merges the player's rooms.
 * The callback gets result, msg (a string key) and data = the chain's params (with "firstLogin").
 */
public class LoginServiceImpl implements LoginService {

	public final SignInService signIn;
	/** The platform the next login uses; LogoScreen restores it from the "LoginPlatform" pref. */
	public LoginPlatform platform = LoginPlatform.gpgs;

	public LoginServiceImpl(SignInService signIn) {
		this.signIn = signIn;
	}

	@Override
	public void login(final LorroLixCallback callback) {
		// Copied into a final local, so a change to platform during a running login does not alter
		// which platform the chain signs in with or which code gets saved.
		final LoginPlatform loginPlatform = platform;
		ActionChain chain = new ActionChain() {
			@Override
			public void onSuccess(Map params) {
				Preferences prefs = GameDataStore.getInstance().settingsPrefs;
				// Saved only on success, so a failed attempt leaves the previously saved platform
				// in place.
				prefs.putString("LoginPlatform", loginPlatform.code);
				prefs.flush();
				answer(callback, true, params);
			}

			@Override
			public void onFailure(Map params) {
				answer(callback, false, params);
			}
		};
		// Order matters. FindUserStep reads the socializeUser that SignInStep stores.
		// BuildRoomStep reads the user id from the stored session, so it runs last.
		chain.add(new SignInStep(loginPlatform));
		chain.add(new FindUserStep());
		chain.add(new RegisterHandler());
		chain.add(new BuildRoomStep());
		// A fresh map for each login, so values from an earlier attempt never carry over.
		chain.proceed(new HashMap<String, Object>());
	}

	void answer(LorroLixCallback callback, boolean result, Map params) {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = result;
		// Whenever no step set msg, the generic failure key is sent, whatever the result is.
		data.msg = params.get("msg") != null ? (String) params.get("msg") : "vstring/msg_login_failed";
		data.data = params;
		// A null callback is allowed. The chain still runs, and the platform pref is still saved
		// on success.
		if (callback != null) callback.callback(data);
	}

	/** Logged in when the stored player has a server id and a platform user id. */
	@Override
	public boolean isLoggedIn() {
		return GameDataStore.getInstance().loadUserData().isLoggedIn();
	}

	@Override
	public void logout() {
		// Platform sign-out comes first. After that only the two ids are cleared and the session
		// saved, so the other stored user fields remain.
		signIn.signOut();
		UserSession session = GameDataStore.getInstance().loadUserData();
		session.user.setId(null);
		session.user.setChannalUserId(null);
		GameDataStore.getInstance().saveUser(session);
	}

	/** Puts the platform's player into params.socializeUser; fails the chain when sign-in fails. */
	class SignInStep extends Step {
		final LoginPlatform loginPlatform;

		SignInStep(LoginPlatform loginPlatform) {
			this.loginPlatform = loginPlatform;
		}

		@Override
		public void handle(final Map<String, Object> params, final ActionChain chain) {
			signIn.signIn(loginPlatform, new LorroLixCallback() {
				@Override
				public void callback(CallbackData data) {
					if (data.result) {
						// Stored without a check. FindUserStep later casts it to SocializeUser.
						params.put("socializeUser", data.data);
						((ActionCallback) chain).next(params);
					} else {
						params.put("result", Boolean.FALSE);
						// Passes the platform's msg along. If that is null, answer falls back to
						// the generic key.
						params.put("msg", data.msg);
						((ActionCallback) chain).onFailure(params);
					}
				}
			});
		}
	}

	/** Puts the server's record of the player (or null) into params.serverUser. */
	class FindUserStep extends Step {
		@Override
		public void handle(final Map<String, Object> params, final ActionChain chain) {
			// Needs SignInStep to have run first. A missing entry gives null, and the
			// getChannalUserId call would then throw.
			SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
			ApiConfig.userService.findUser(socializeUser.getChannalUserId(), new ResponseCallback() {
				@Override
				public void callback(CallbackData data) {
					if (data.success) {
						// Stored even when it is null, for a player the server does not know, and
						// the chain still continues.
						params.put("serverUser", data.data);
						((ActionCallback) chain).next(params);
					} else {
						params.put("result", Boolean.FALSE);
						// A failed lookup also logs out, clearing the stored ids and the platform
						// session, before the chain fails. msg is not set, so the generic key is
						// reported.
						logout();
						((ActionCallback) chain).onFailure(params);
					}
				}
			});
		}
	}

	/**
	 * Merges each of the player's rooms on the server with the local one (the side with more
	 * steps is kept); when the server has none, sends the local rooms. The chain goes on either way.
	 */
	class BuildRoomStep extends Step {
		@Override
		public void handle(final Map<String, Object> params, final ActionChain chain) {
			// Read from storage rather than params, so it reflects whatever the earlier steps
			// saved.
			final Integer userId = GameDataStore.getInstance().loadUserData().user.getId();
			ApiConfig.buildRoomApi.findBuildRooms(userId, new ResponseCallback() {
				@Override
				public void callback(CallbackData data) {
					// Any list from the server takes this branch, even an empty one. In that case
					// nothing is merged and the local rooms are not uploaded.
					if (data.data != null) {
						for (BuildRoom room : (List<BuildRoom>) data.data) BuildStepHelper.getInstance().saveOrUpdateBuildRoom(room);
					} else if (data.success) {
						List<BuildRoom> rooms = BuildStepHelper.getInstance().getAllBuildRooms();
						for (BuildRoom room : rooms) room.setUserId(userId);
						// The null callback means the upload's outcome is never waited on or
						// checked.
						ApiConfig.buildRoomApi.batchSaveBuildRooms(rooms, null);
					}
					((ActionCallback) chain).next(params);
				}
			});
		}
	}
}
