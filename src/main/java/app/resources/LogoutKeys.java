/*
 * Holds four lookup keys for the logout prompt; each private final field is set once in the static
 * block, and its getter returns the lowercased field name as value.
 */
package app.resources;

public abstract class LogoutKeys {


	public final static String getLogoutButtonCancel() {
		return logoutButtonCancel;
	}

	public final static String getLogoutButtonLogout() {
		return logoutButtonLogout;
	}

	public final static String getLogoutIconLogout() {
		return logoutIconLogout;
	}

	public final static String getLogoutTextAreYouSure() {
		return logoutTextAreYouSure;
	}
	private static final String logoutIconLogout;
	private static final String logoutTextAreYouSure;
	private static final String logoutButtonLogout;
	private static final String logoutButtonCancel;

	static {
		// Example: logoutTextAreYouSure maps to logouttextareyousure.
		logoutIconLogout = "logouticonlogout";
		logoutTextAreYouSure = "logouttextareyousure";
		logoutButtonLogout = "logoutbuttonlogout";
		logoutButtonCancel = "logoutbuttoncancel";
	}

}
