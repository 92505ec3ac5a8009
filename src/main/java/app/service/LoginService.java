/*
 * Login calls: an asynchronous login with a callback, a logged-in check, and logout.
 */
package app.service;

import com.lorrolix.common.LorroLixCallback;

/**
 * Type of LorroLix.loginService; the game's implementation is app.login.LoginServiceImpl.
 */
public interface LoginService {

	void login(LorroLixCallback callback);

	boolean isLoggedIn();

	void logout();
}
