/*
 * Supplies lookup keys for the manage numbers screens, including the add-number form, contact
 * picker and delete confirmation. Each private static final field is assigned once in the static
 * block and returned unchanged by a static getter of matching name; because the assignment is in a
 * block, the values are not compile-time constants and are read at run time. Most values are the
 * lowercased field name, such as managenumbersiconplus.
 */
package app.resources;

public abstract class ManageNumbersKeys {


	/**
	 * The name uses singular Number, and the value follows it as managenumberdelete, so it does
	 * not start with managenumbers.
	 */
	public final static String getManageNumberDelete() {
		return manageNumberDelete;
	}

	public final static String getManageNumbersAddNumberBackButton() {
		return manageNumbersAddNumberBackButton;
	}

	public final static String getManageNumbersBackButton() {
		return manageNumbersBackButton;
	}

	public final static String getManageNumbersButtonContinue() {
		return manageNumbersButtonContinue;
	}

	public final static String getManageNumbersButtonSelectFromContact() {
		return manageNumbersButtonSelectFromContact;
	}

	public final static String getManageNumbersCancel() {
		return manageNumbersCancel;
	}

	/**
	 * Returns managenumbersfeildnumber; the stored spelling differs from the lowercased name, so
	 * match this exact string.
	 */
	public final static String getManageNumbersFieldNumber() {
		return manageNumbersFieldNumber;
	}

	public final static String getManageNumbersIconDangerTriangle() {
		return manageNumbersIconDangerTriangle;
	}

	public final static String getManageNumbersIconDelete() {
		return manageNumbersIconDelete;
	}

	public final static String getManageNumbersIconPhoneContact() {
		return manageNumbersIconPhoneContact;
	}

	public final static String getManageNumbersIconPlus() {
		return manageNumbersIconPlus;
	}

	public final static String getManageNumbersTextAddNumber() {
		return manageNumbersTextAddNumber;
	}

	/**
	 * Cell and title variants of the add-number text differ from the base key only by their
	 * suffix.
	 */
	public final static String getManageNumbersTextAddNumberCell() {
		return manageNumbersTextAddNumberCell;
	}

	public final static String getManageNumbersTextAddNumberTitle() {
		return manageNumbersTextAddNumberTitle;
	}

	public final static String getManageNumbersTextEnterMobileNumber() {
		return manageNumbersTextEnterMobileNumber;
	}

	public final static String getManageNumbersTextName() {
		return manageNumbersTextName;
	}

	public final static String getManageNumbersTextNumber() {
		return manageNumbersTextNumber;
	}

	public final static String getManageNumbersTextTermsAndConditions() {
		return manageNumbersTextTermsAndConditions;
	}

	public final static String getManageNumbersTextTitle() {
		return manageNumbersTextTitle;
	}
	/**
	 * Twenty fields in two groups, all blank finals; each needs exactly one assignment in the
	 * static block or the class does not compile.
	 */
	private static final String manageNumbersTextTitle;
	private static final String manageNumbersBackButton;
	private static final String manageNumbersTextName;
	private static final String manageNumbersTextNumber;
	private static final String manageNumbersIconPhoneContact;
	private static final String manageNumbersIconDelete;
	private static final String manageNumbersIconPlus;
	private static final String manageNumbersTextAddNumber;
	private static final String manageNumbersTextAddNumberCell;
	private static final String manageNumbersTextAddNumberTitle;
	private static final String manageNumbersAddNumberBackButton;
	private static final String manageNumbersTextEnterMobileNumber;
	private static final String manageNumbersFieldNumber;
	private static final String manageNumbersButtonSelectFromContact;
	private static final String manageNumbersTextTermsAndConditions;
	private static final String manageNumbersButtonContinue;
	private static final String manageNumbersIconDangerTriangle;

	/**
	 * Returns managenumbersuccess, which lacks the s after number found in the getter and field
	 * name.
	 */
	public final static String getManageNumbersSuccess() {
		return manageNumbersSuccess;
	}
	private static final String manageNumberDelete;
	private static final String manageNumbersCancel;
	private static final String manageNumbersSuccess;

	static {
		// managenumberstextaddnumber is a prefix of the cell and title keys, so only an exact
		// comparison tells them apart.
		manageNumbersTextTitle = "managenumberstexttitle";
		manageNumbersBackButton = "managenumbersbackbutton";
		manageNumbersTextName = "managenumberstextname";
		manageNumbersTextNumber = "managenumberstextnumber";
		manageNumbersIconPhoneContact = "managenumbersiconphonecontact";
		manageNumbersIconDelete = "managenumbersicondelete";
		manageNumbersIconPlus = "managenumbersiconplus";
		manageNumbersTextAddNumber = "managenumberstextaddnumber";
		manageNumbersTextAddNumberCell = "managenumberstextaddnumbercell";
		manageNumbersTextAddNumberTitle = "managenumberstextaddnumbertitle";
		manageNumbersAddNumberBackButton = "managenumbersaddnumberbackbutton";
		manageNumbersTextEnterMobileNumber = "managenumberstextentermobilenumber";
		manageNumbersFieldNumber = "managenumbersfeildnumber";
		manageNumbersButtonSelectFromContact = "managenumbersbuttonselectfromcontact";
		manageNumbersTextTermsAndConditions = "managenumberstexttermsandconditions";
		manageNumbersButtonContinue = "managenumbersbuttoncontinue";
		manageNumbersIconDangerTriangle = "managenumbersicondangertriangle";
		// Order of these lines does not affect results, since no value is derived from another.
		manageNumberDelete = "managenumberdelete";
		manageNumbersCancel = "managenumberscancel";
		manageNumbersSuccess = "managenumbersuccess";
	}

}
