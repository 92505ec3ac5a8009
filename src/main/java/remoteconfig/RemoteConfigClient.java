/*
 * Caches remote config values as strings keyed by name. load asks the server for every record and,
 * on success, rebuilds the cache. The getString methods read from the cache. Both the callback and
 * the readers lock on values, so a reader never sees the map half rebuilt.
 */
package remoteconfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseCallback;
import cn.lorrolix.restful.entity.RemoteConfig;
import services.RemoteConfigService;

/**
 * Remote config values, loaded from the game server's remote config records.
 */
public class RemoteConfigClient implements RemoteConfigService {

	public final Map<String, String> values = new HashMap<String, String>();

	/** Replaces the values with the server's; on failure the values stay as they were. */
	public void load() {
		new cn.lorrolix.restful.service.RemoteConfigService().loadAllRemoteConfigs(new ResponseCallback() {
			@Override
			public void callback(CallbackData data) {
				// A failed call or missing data leaves the old values untouched.
				if (data.success && data.data != null) {
					synchronized (values) {
						// Clearing before refilling means a key the server no longer returns
						// disappears from the cache. If a name repeats in the response, the last
						// record wins.
						values.clear();
						for (RemoteConfig config : (List<RemoteConfig>) data.data) {
							values.put(config.getName(), config.getValue());
						}
					}
				}
			}
		});
	}

	public String getString(String key) {
		// Returns null when the key is missing or empty.
		return getString(key, null);
	}

	@Override
	public String getString(String key, String defaultValue) {
		synchronized (values) {
			String value = values.get(key);
			// A stored empty string counts as missing, so a key set to "" returns defaultValue.
			return value != null && !value.isEmpty() ? value : defaultValue;
		}
	}
}
