/*
 * Looks up a config string by key, falling back to a given default.
 */
package services;

/**
 * Type of LorroLix.remoteConfigService; the game's implementation is
 * remoteconfig.RemoteConfigClient.
 */
public interface RemoteConfigService {

	String getString(String key, String defaultValue);
}
