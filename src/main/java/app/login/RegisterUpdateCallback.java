package app.login;

import flow.ActionCallback;
import flow.ActionChain;

import java.util.Map;

import app.api.ResponseCallback;

/**
 * The chain goes on to its next step whatever callbackData holds.
 */
public final class RegisterUpdateCallback implements ResponseCallback {
	public final ActionChain chain;

	public final Map params;

	public RegisterUpdateCallback(ActionChain chain, Map params) {
		this.chain = chain;
		this.params = params;
	}

	@Override
	public final void callback(ResponseCallback.CallbackData callbackData) {
		((ActionCallback) this.chain).next(this.params);
	}
}
