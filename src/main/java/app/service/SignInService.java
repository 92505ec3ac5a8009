/*
 * Sign-in calls for a chosen LoginPlatform, answered through a LorroLixCallback, plus sign-out.
 */
package app.service;

import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback;

/**
 * The platform's sign-in (Facebook, Google Play Games, Apple). signIn answers with
 * CallbackData.data = the signed-in player as a cn.lorrolix.restful.entity.SocializeUser.
 */
public interface SignInService {

	void signIn(LoginPlatform platform, LorroLixCallback callback);

	void signOut();
}
