/*
 * Provides four consent form lookup keys set once in the static block; each value is the camelCase
 * screen prefix, an underscore, then the element name.
 */
package app.resources;

public abstract class ConsentFormKeys {


	public final static String getConsentFormAgreeButton() {
		return consentFormAgreeButton;
	}
	/**
	 * Declared apart from the other three fields, yet like them it gets its only value in the
	 * static block.
	 */
	private static final String consentFormBackButton;

	public final static String getConsentFormBackButton() {
		return consentFormBackButton;
	}

	public final static String getConsentFormDescription() {
		return consentFormDescription;
	}

	public final static String getConsentFormTitleText() {
		return consentFormTitleText;
	}
	private static final String consentFormTitleText;
	private static final String consentFormDescription;
	private static final String consentFormAgreeButton;

	static {
		consentFormBackButton = "consentForm_backButton";
		consentFormTitleText = "consentForm_titleText";
		consentFormDescription = "consentForm_description";
		consentFormAgreeButton = "consentForm_agreeButton";
	}

}
