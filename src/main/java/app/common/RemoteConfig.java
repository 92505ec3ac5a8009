/*
 * A single static getter that casts the stored service on each call. A null value passes through
 * as null, and another type throws ClassCastException.
 */
package app.common;

import com.lorrolix.common.LorroLix;

import remoteconfig.RemoteConfigClient;

/**
 * Where screens reach the remote config the host installed in LorroLix.remoteConfigService.
 */
public final class RemoteConfig {

	public static RemoteConfigClient getInstance() {
		return (RemoteConfigClient) LorroLix.remoteConfigService;
	}
}
