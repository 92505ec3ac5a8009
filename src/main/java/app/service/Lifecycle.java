/*
 * Callbacks a service gets for each stage of the host's lifecycle, from creation to destruction.
 */
package app.service;

/**
 * A service in LorroLix.lifecycles; the host forwards its own lifecycle to it.
 */
public interface Lifecycle {

	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
