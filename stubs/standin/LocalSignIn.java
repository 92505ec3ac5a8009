// STAND-IN for the platform sign-in (Facebook, Google Play Games, Apple on the phone).
// Signs in the local player named by the system property "signin.player"; fails when it is unset.
package standin;

import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback;

import app.service.SignInService;
import cn.lorrolix.restful.entity.SocializeUser;

public class LocalSignIn implements SignInService {

	@Override
	public void signIn(LoginPlatform platform, LorroLixCallback callback) {
		String player = System.getProperty("signin.player");
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		if (player == null || player.isEmpty()) {
			data.msg = "vstring/msg_login_failed";
		} else {
			SocializeUser user = new SocializeUser();
			user.setChannalCode(platform.code);
			user.setChannalUserId(player);
			user.setUsername(player);
			user.setDisplayName(player);
			data.result = true;
			data.data = user;
		}
		callback.callback(data);
	}

	@Override
	public void signOut() {
	}
}
