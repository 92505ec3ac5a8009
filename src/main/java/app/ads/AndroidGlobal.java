package app.ads;

/**
 * Device values fetched at start.
 */
public class AndroidGlobal {

	/** Filled by activity.AdIdFetcher off the main thread; null until then. */
	public static String GOOGLE_ADVERTISING_ID;
}
