/*
 * Handles the server's answer to saving a newly registered user, holding the user, session, chain
 * and params that RegisterHandler passed in. On success it stores the returned id on the user,
 * makes that user the session's user, saves the session and advances the chain. On failure it
 * reports the login-failed message, logs out and fails the chain.
 */
package app.login;

import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.user.UserSession;
import app.login.LoginServiceImpl;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import flow.ActionCallback;
import flow.ActionChain;

import app.util.Logger;

import java.util.Map;

public final class RegisterSaveCallback implements ResponseCallback {

	public final SocializeUser socializeUser;

	public final UserSession userSession;

	public final ActionChain chain;

	public final Map params;

	public RegisterSaveCallback(SocializeUser socializeUser, UserSession userSession, ActionChain chain, Map params) {
		this.socializeUser = socializeUser;
		this.userSession = userSession;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void callback(ResponseCallback.CallbackData callbackData) {
		if (callbackData.success) {
			// The response data is cast to an Integer id, so any other type throws here.
			Integer objectId = (Integer) callbackData.data;
			this.socializeUser.setId(objectId);
			this.userSession.user = this.socializeUser;
			GameDataStore.getInstance().saveUser(this.userSession);
			Logger.debug("RegisterHandler.handle() - success, objectId=" + objectId);
			((ActionCallback) this.chain).next(this.params);
		} else {
			this.params.put("result", Boolean.FALSE);
			this.params.put("msg", "vstring/msg_login_failed");
			((LoginServiceImpl) LorroLix.loginService).logout();
			((ActionCallback) this.chain).onFailure(this.params);
			Logger.debug("RegisterHandler.handle()- register error,callbackData=" + callbackData);
		}

	}

}
