/*
 * Static registry through which game code reaches the host's services. The host assigns the fields
 * once at start and clears billing on destroy. lifecycles holds the services that receive host
 * lifecycle events, in insertion order.
 */
package com.lorrolix.common;

import java.util.ArrayList;
import java.util.List;

import app.font.FreeListener;
import app.service.AdService;
import app.service.AnalysisService;
import app.service.Lifecycle;
import app.service.LoginService;
import services.BillingApi;
import services.RemoteConfigService;

/**
 * Holds the services the host installs at start. Any of them may be null when the host has none.
 */
public class LorroLix {

	/**
	 * Built around a LocalSignIn by MainActivity.
	 */
	public static LoginService loginService;
	public static BillingApi billingService;
	public static AdService adService;
	/**
	 * The analysis service; MainActivity adds it to lifecycles when it implements Lifecycle.
	 */
	public static AnalysisService analysisSevice;
	/** An app.platform.PlatformService on Android and on the desktop. */
	public static Object platformService;
	/**
	 * Typed as Object, so callers cast it before use.
	 */
	public static Object shareService;
	public static FreeListener freeListener;
	/** Used by the older loading code only. */
	public static Object resourceLoader;
	/** Used by the older loading code only. */
	public static Object localization;
	/**
	 * A RemoteConfigClient on Android.
	 */
	public static RemoteConfigService remoteConfigService;
	/** Told of the host's start, resume, pause, stop and destroy. */
	public static List<Lifecycle> lifecycles = new ArrayList<Lifecycle>();
	/**
	 * Left null by MainActivity.onCreate, which sets no platform.
	 */
	public static Platform platform;

	public enum Platform {
		android, ios
	}

	/** code is stored in the "LoginPlatform" pref and as SocializeUser.channalCode. */
	public enum LoginPlatform {
		/**
		 * For example, gpgs has the code "3" and apple has "5".
		 */
		facebook("2"), gpgs("3"), weibo("1"), gamecenter("4"), apple("5");

		public final String code;

		LoginPlatform(String code) {
			this.code = code;
		}
	}
}
