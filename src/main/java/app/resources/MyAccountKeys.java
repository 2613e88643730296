/*
 * Supplies lookup keys for the account screen: its header, number dropdown, credit limit and
 * statement texts, and a text and button pair for each account service. Each private static final
 * field is set once in the static block and returned by a same-named static getter; since the
 * values come from a block, callers read them at run time rather than inlining them. Every value
 * starts with myacccount, with three c's, so a search for myaccount finds none of them.
 */
package app.resources;

public abstract class MyAccountKeys {


	public final static String getMyAccountButtonBack() {
		return myAccountButtonBack;
	}

	/**
	 * Service keys pair up, for example myacccounttextbalancesaver with
	 * myacccountbuttonbalancesaver; the two differ only in text versus button.
	 */
	public final static String getMyAccountButtonBalanceSaver() {
		return myAccountButtonBalanceSaver;
	}

	public final static String getMyAccountButtonBillDetails() {
		return myAccountButtonBillDetails;
	}

	public final static String getMyAccountButtonDataRoaming() {
		return myAccountButtonDataRoaming;
	}

	public final static String getMyAccountButtonInternationalRoaming() {
		return myAccountButtonInternationalRoaming;
	}

	public final static String getMyAccountButtonInternetDialing() {
		return myAccountButtonInternetDialing;
	}

	public final static String getMyAccountButtonMyAccountHistory() {
		return myAccountButtonMyAccountHistory;
	}

	public final static String getMyAccountButtonMySubscriptions() {
		return myAccountButtonMySubscriptions;
	}

	/**
	 * Returns myacccountbuttonpinpuk: after the shared prefix this value does not follow the field
	 * name, so look it up by the stored string.
	 */
	public final static String getMyAccountButtonSyleRo() {
		return myAccountButtonSyleRo;
	}

	public final static String getMyAccountDropdownNumber() {
		return myAccountDropdownNumber;
	}

	/**
	 * The account services subtitle key has no matching button; it stands alone among the service
	 * entries.
	 */
	public final static String getMyAccountTextAccountServicesSubtitle() {
		return myAccountTextAccountServicesSubtitle;
	}

	public final static String getMyAccountTextBalanceSaver() {
		return myAccountTextBalanceSaver;
	}

	public final static String getMyAccountTextCreditLimit() {
		return myAccountTextCreditLimit;
	}

	public final static String getMyAccountTextCreditLimitSubtitle() {
		return myAccountTextCreditLimitSubtitle;
	}

	public final static String getMyAccountTextDataRoaming() {
		return myAccountTextDataRoaming;
	}

	public final static String getMyAccountTextInternationalRoaming() {
		return myAccountTextInternationalRoaming;
	}

	public final static String getMyAccountTextInternetDialing() {
		return myAccountTextInternetDialing;
	}

	public final static String getMyAccountTextMyAccountHistory() {
		return myAccountTextMyAccountHistory;
	}

	public final static String getMyAccountTextMySubscriptions() {
		return myAccountTextMySubscriptions;
	}

	public final static String getMyAccountTextName() {
		return myAccountTextName;
	}

	public final static String getMyAccountTextNumber() {
		return myAccountTextNumber;
	}

	/**
	 * Like its button counterpart, this returns a pinpuk value, myacccounttextpinpuk, not one
	 * built from the field name.
	 */
	public final static String getMyAccountTextSyleRo() {
		return myAccountTextSyleRo;
	}

	public final static String getMyAccountTextStatementBill() {
		return myAccountTextStatementBill;
	}

	public final static String getMyAccountTextStatementBillSubtitle() {
		return myAccountTextStatementBillSubtitle;
	}

	/**
	 * The title getter returns myacccounttitle; there is no Text segment in this name or value.
	 */
	public final static String getMyAccountTitle() {
		return myAccountTitle;
	}
	/**
	 * Twenty-five blank finals, each requiring exactly one assignment in the static block; missing
	 * or repeating one is a compile error.
	 */
	private static final String myAccountButtonBack;
	private static final String myAccountTitle;
	private static final String myAccountTextName;
	private static final String myAccountTextNumber;
	/**
	 * myAccountTextNumber and myAccountDropdownNumber are separate keys whose values differ only
	 * in the text or dropdown segment.
	 */
	private static final String myAccountDropdownNumber;
	private static final String myAccountTextCreditLimitSubtitle;
	private static final String myAccountTextCreditLimit;
	private static final String myAccountTextStatementBillSubtitle;
	private static final String myAccountTextStatementBill;
	private static final String myAccountButtonBillDetails;
	private static final String myAccountTextAccountServicesSubtitle;
	private static final String myAccountTextBalanceSaver;
	private static final String myAccountButtonBalanceSaver;
	private static final String myAccountTextInternationalRoaming;
	private static final String myAccountButtonInternationalRoaming;
	private static final String myAccountTextDataRoaming;
	private static final String myAccountButtonDataRoaming;
	private static final String myAccountTextInternetDialing;
	private static final String myAccountButtonInternetDialing;
	private static final String myAccountTextMySubscriptions;
	private static final String myAccountButtonMySubscriptions;
	private static final String myAccountTextMyAccountHistory;
	private static final String myAccountButtonMyAccountHistory;
	private static final String myAccountTextSyleRo;
	private static final String myAccountButtonSyleRo;

	static {
		// Except for the two pinpuk keys, each value is myacccount followed by the rest of the
		// field name lowercased, for example myAccountTextCreditLimitSubtitle becomes
		// myacccounttextcreditlimitsubtitle.
		myAccountButtonBack = "myacccountbuttonback";
		myAccountTitle = "myacccounttitle";
		myAccountTextName = "myacccounttextname";
		myAccountTextNumber = "myacccounttextnumber";
		myAccountDropdownNumber = "myacccountdropdownnumber";
		myAccountTextCreditLimitSubtitle = "myacccounttextcreditlimitsubtitle";
		myAccountTextCreditLimit = "myacccounttextcreditlimit";
		myAccountTextStatementBillSubtitle = "myacccounttextstatementbillsubtitle";
		myAccountTextStatementBill = "myacccounttextstatementbill";
		myAccountButtonBillDetails = "myacccountbuttonbilldetails";
		myAccountTextAccountServicesSubtitle = "myacccounttextaccountservicessubtitle";
		myAccountTextBalanceSaver = "myacccounttextbalancesaver";
		myAccountButtonBalanceSaver = "myacccountbuttonbalancesaver";
		myAccountTextInternationalRoaming = "myacccounttextinternationalroaming";
		myAccountButtonInternationalRoaming = "myacccountbuttoninternationalroaming";
		myAccountTextDataRoaming = "myacccounttextdataroaming";
		myAccountButtonDataRoaming = "myacccountbuttondataroaming";
		myAccountTextInternetDialing = "myacccounttextinternetdialing";
		myAccountButtonInternetDialing = "myacccountbuttoninternetdialing";
		myAccountTextMySubscriptions = "myacccounttextmysubscriptions";
		myAccountButtonMySubscriptions = "myacccountbuttonmysubscriptions";
		myAccountTextMyAccountHistory = "myacccounttextmyaccounthistory";
		myAccountButtonMyAccountHistory = "myacccountbuttonmyaccounthistory";
		// Order of these assignments has no effect because no value is computed from another.
		myAccountTextSyleRo = "myacccounttextpinpuk";
		myAccountButtonSyleRo = "myacccountbuttonpinpuk";
	}

}
