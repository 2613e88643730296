/*
 * Holds four more-apps lookup keys, each set once in the static block and returned by its getter;
 * values are the field names lowercased, as moreappsbanner.
 */
package app.resources;

public abstract class MoreAppsKeys {


	public final static String getMoreAppsBackButton() {
		return moreAppsBackButton;
	}

	public final static String getMoreAppsBanner() {
		return moreAppsBanner;
	}

	public final static String getMoreAppsTextAllApps() {
		return moreAppsTextAllApps;
	}

	public final static String getMoreAppsTextTitle() {
		return moreAppsTextTitle;
	}
	private static final String moreAppsTextTitle;
	private static final String moreAppsBackButton;
	private static final String moreAppsBanner;
	private static final String moreAppsTextAllApps;

	static {
		// No value depends on another, so these lines may be reordered.
		moreAppsTextTitle = "moreappstexttitle";
		moreAppsBackButton = "moreappsbackbutton";
		moreAppsBanner = "moreappsbanner";
		moreAppsTextAllApps = "moreappstextallapps";
	}

}
