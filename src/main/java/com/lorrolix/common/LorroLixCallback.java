/*
 * Single-method callback through which a service reports the outcome of an asynchronous call.
 */
package com.lorrolix.common;

/**
 * Result of a service call (login, purchase, rewarded ad). It may arrive off the render thread.
 */
public interface LorroLixCallback {

	void callback(CallbackData data);

	class CallbackData {
		/** true when the call succeeded. */
		public boolean result;
		/** a string key such as "vstring/msg_login_failed", shown to the player on failure. */
		public String msg;
		/**
		 * Extra result data; its type depends on the service that fills it, so receivers cast it.
		 */
		public Object data;
	}
}
