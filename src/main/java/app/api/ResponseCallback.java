/*
 * Callers get one CallbackData per request and should check success before reading data, whose
 * type depends on the request.
 */
package app.api;

/**
 * Answer of a game server request; called once, on response, failure or cancel, off the render
 * thread.
 */
public interface ResponseCallback {

	void callback(CallbackData data);

	class CallbackData {
		public boolean success;
		/** "success", or what went wrong. */
		public String message;
		/** The answer: a new id, an entity, a list of entities or a rank position. */
		public Object data;
		/** The build room service reports here what the others report in message. */
		public Object result;
	}
}
