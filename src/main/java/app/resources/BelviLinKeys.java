/*
 * Holds two BelviLin lookup keys, each assigned once in the static block and returned unchanged by
 * its static getter; values use a camelCase screen prefix and an underscore.
 */
package app.resources;

public abstract class BelviLinKeys {


	public final static String getBelviLinBackButton() {
		return belviLinBackButton;
	}

	public final static String getBelviLinTitleText() {
		return belviLinTitleText;
	}
	private static final String belviLinTitleText;
	private static final String belviLinBackButton;

	static {
		belviLinTitleText = "belviLin_titleText";
		belviLinBackButton = "belviLin_backButton";
	}

}
