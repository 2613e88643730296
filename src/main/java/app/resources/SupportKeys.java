/*
 * Holds five support screen keys, set once in the static block and returned unchanged by static
 * getters.
 */
package app.resources;

public abstract class SupportKeys {


	public final static String getSupportIconBackButton() {
		return supportIconBackButton;
	}

	public final static String getSupportSocialIcon() {
		return supportSocialIcon;
	}
	private static final String supportIconBackButton;
	private static final String supportTextTitle;
	private static final String supportText;
	private static final String supportTextComplaintAndServicesSubtitle;

	/**
	 * Returns supporttextcomlaintandservicessubtitle; match this stored spelling, not the
	 * lowercased getter name.
	 */
	public final static String getSupportTextComplaintAndServicesSubtitle() {
		return supportTextComplaintAndServicesSubtitle;
	}

	public final static String getSupportTextTitle() {
		return supportTextTitle;
	}

	public final static String getSupportText() {
		return supportText;
	}
	private static final String supportSocialIcon;

	static {
		supportIconBackButton = "supporticonbackbutton";
		supportTextTitle = "supporttexttitle";
		// supporttext is a prefix of supporttexttitle and the subtitle key, so only an exact
		// comparison separates them.
		supportText = "supporttext";
		supportTextComplaintAndServicesSubtitle = "supporttextcomlaintandservicessubtitle";
		supportSocialIcon = "supportsocialicon";
	}

}
