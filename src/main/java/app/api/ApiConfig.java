/*
 * Keeps the server endpoints and the shared REST service objects as statics created when the class
 * loads. The constructor maps each service's URL key to a path under the base URL, and getUrl
 * looks these up by key.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

import cn.lorrolix.restful.service.BuildRoomService;
import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.UserService;

/**
 * Where the game server is: base URL from the system property "api.baseUrl" (default
 * http://127.0.0.1:8787) and the key sent as X-API-Key from "api.key".
 */
public class ApiConfig {

	/**
	 * The system property is read only once, when the class loads, so setting it later does not
	 * change this instance.
	 */
	public static ApiConfig instance = new ApiConfig(System.getProperty("api.baseUrl", "http://127.0.0.1:8787"));
	public static UserService userService = new UserService();
	public static RedeemCodeService redeemCodeService = new RedeemCodeService();
	public static BuildRoomService buildRoomApi = new BuildRoomService();

	public String apiKey = System.getProperty("api.key", "");
	public final Map<String, String> urls = new HashMap<String, String>();

	public ApiConfig(String baseUrl) {
		urls.put(UserService.URL_KEY, baseUrl + "/records/users");
		urls.put(UserService.URL_RANK, baseUrl + "/rank/users");
		urls.put(BuildRoomService.URL_KEY, baseUrl + "/records/build_rooms");
		urls.put(RedeemCodeService.URL_KEY_REDEEM_CODE, baseUrl + "/records/redeem_codes");
		urls.put(RedeemCodeService.URL_KEY_REDEEM_HISTORY, baseUrl + "/records/redeem_histories");
		// The remote config route is registered here too, so all six routes share the same base
		// URL.
		urls.put(cn.lorrolix.restful.service.RemoteConfigService.URL_KEY, baseUrl + "/records/remote_configs");
	}

	public String getUrl(String key) {
		// An unknown key gives null, because the map has no default entry.
		return urls.get(key);
	}
}
