/*
 * Supplies five insurance screen keys, each a public static final field also returned by a getter,
 * so both routes give the same string.
 */
package app.resources;

public abstract class InsuranceKeys {


	public final static String getInsuranceBackButton() {
		return insuranceBackButton;
	}

	public final static String getInsuranceCard() {
		return insuranceCard;
	}

	public final static String getInsuranceCardImage() {
		return insuranceCardImage;
	}

	public final static String getInsuranceCardTitle() {
		return insuranceCardTitle;
	}

	public final static String getInsuranceTitleText() {
		return insuranceTitleText;
	}
	public static final String insuranceBackButton;
	public static final String insuranceTitleText;
	public static final String insuranceCard;
	public static final String insuranceCardImage;
	public static final String insuranceCardTitle;

	static {
		insuranceBackButton = "insurance_backButton";
		insuranceTitleText = "insurance_titleText";
		// The three card values end in an underscore, unlike the back button and title values, and
		// no getter changes them.
		insuranceCard = "insurance_card_";
		insuranceCardImage = "insurance_cardImage_";
		insuranceCardTitle = "insurance_cardTitle_";
	}

}
