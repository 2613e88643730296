/*
 * Supplies fixed lookup strings for the bill details screen. Each private static final field is
 * assigned exactly once in the static block, and a public static getter of matching name returns
 * it unchanged, so callers only read these values and never set them. Because the fields get their
 * values in a static block rather than at declaration, they are not compile-time constants:
 * callers fetch them at run time instead of inlining copies, and the first getter call triggers
 * class initialization. Every value is its field name lowercased, with no separators.
 */
package app.resources;

public abstract class BillDetailsKeys {


	/**
	 * Static initialization finishes before any static method of the class runs, so this and every
	 * other getter return the assigned string, not null.
	 */
	public final static String getBillDetailsButtonDownloadBill() {
		return billDetailsButtonDownloadBill;
	}

	public final static String getBillDetailsIconBackButton() {
		return billDetailsIconBackButton;
	}

	public final static String getBillDetailInfoButton() {
		return billDetailInfoButton;
	}
	/**
	 * Fields have no initializers; Java requires each blank final to be assigned exactly once in
	 * the static block, so a new field with no assignment there, or with two, fails to compile.
	 */
	private static final String billDetailsTextTitle;
	private static final String billDetailsIconBackButton;
	private static final String billDetailsTextTotalBillSubtitle;
	private static final String billDetailsTextTotalBill;
	private static final String billDetailsTextNumber;
	private static final String billDetailsTextBillDateSubtitle;
	private static final String billDetailsTextBillDate;
	private static final String billDetailsTextDueDateSubtitle;
	private static final String billDetailsTextDueDate;
	private static final String billDetailsTextCreditLimitSubtitle;
	private static final String billDetailsTextTotalCreditLimitSubtitle;
	private static final String billDetailsTextTotalCreditLimit;
	private static final String billDetailsTextAvailableCreditLimitSubtitle;
	private static final String billDetailsTextAvailableCreditLimit;
	private static final String billDetailsTextBillDetailsSubtitle;
	private static final String billDetailsTextAmountDueSubtitle;
	private static final String billDetailsTextAmountDue;
	private static final String billDetailsTextCurrentMonthSubtitle;
	private static final String billDetailsTextCurrentMonth;
	private static final String billDetailsButtonDownloadBill;
	/**
	 * The name uses singular Detail, and the value follows it as billdetailinfobutton, so a search
	 * for the billdetails prefix will not find this key.
	 */
	private static final String billDetailInfoButton;

	/**
	 * Getters placed after the field list behave the same; the position of methods and fields in
	 * the class has no effect on the values returned.
	 */
	public final static String getBillDetailsTextAmountDue() {
		return billDetailsTextAmountDue;
	}

	public final static String getBillDetailsTextAmountDueSubtitle() {
		return billDetailsTextAmountDueSubtitle;
	}

	public final static String getBillDetailsTextAvailableCreditLimit() {
		return billDetailsTextAvailableCreditLimit;
	}

	public final static String getBillDetailsTextAvailableCreditLimitSubtitle() {
		return billDetailsTextAvailableCreditLimitSubtitle;
	}

	public final static String getBillDetailsTextBillDate() {
		return billDetailsTextBillDate;
	}

	public final static String getBillDetailsTextBillDateSubtitle() {
		return billDetailsTextBillDateSubtitle;
	}

	public final static String getBillDetailsTextBillDetailsSubtitle() {
		return billDetailsTextBillDetailsSubtitle;
	}

	public final static String getBillDetailsTextCreditLimitSubtitle() {
		return billDetailsTextCreditLimitSubtitle;
	}

	public final static String getBillDetailsTextCurrentMonth() {
		return billDetailsTextCurrentMonth;
	}

	public final static String getBillDetailsTextCurrentMonthSubtitle() {
		return billDetailsTextCurrentMonthSubtitle;
	}

	public final static String getBillDetailsTextDueDate() {
		return billDetailsTextDueDate;
	}

	public final static String getBillDetailsTextDueDateSubtitle() {
		return billDetailsTextDueDateSubtitle;
	}

	public final static String getBillDetailsTextNumber() {
		return billDetailsTextNumber;
	}

	public final static String getBillDetailsTextTitle() {
		return billDetailsTextTitle;
	}

	public final static String getBillDetailsTextTotalBill() {
		return billDetailsTextTotalBill;
	}

	public final static String getBillDetailsTextTotalBillSubtitle() {
		return billDetailsTextTotalBillSubtitle;
	}

	public final static String getBillDetailsTextTotalCreditLimit() {
		return billDetailsTextTotalCreditLimit;
	}

	public final static String getBillDetailsTextTotalCreditLimitSubtitle() {
		return billDetailsTextTotalCreditLimitSubtitle;
	}

	static {
		// Lowercasing example: billDetailsTextDueDate becomes billdetailstextduedate; a new key
		// that follows the same rule stays consistent with its neighbours.
		billDetailsTextTitle = "billdetailstexttitle";
		billDetailsIconBackButton = "billdetailsiconbackbutton";
		billDetailsTextTotalBillSubtitle = "billdetailstexttotalbillsubtitle";
		billDetailsTextTotalBill = "billdetailstexttotalbill";
		billDetailsTextNumber = "billdetailstextnumber";
		billDetailsTextBillDateSubtitle = "billdetailstextbilldatesubtitle";
		billDetailsTextBillDate = "billdetailstextbilldate";
		billDetailsTextDueDateSubtitle = "billdetailstextduedatesubtitle";
		billDetailsTextDueDate = "billdetailstextduedate";
		billDetailsTextCreditLimitSubtitle = "billdetailstextcreditlimitsubtitle";
		billDetailsTextTotalCreditLimitSubtitle = "billdetailstexttotalcreditlimitsubtitle";
		billDetailsTextTotalCreditLimit = "billdetailstexttotalcreditlimit";
		billDetailsTextAvailableCreditLimitSubtitle = "billdetailstextavailablecreditlimitsubtitle";
		billDetailsTextAvailableCreditLimit = "billdetailstextavailablecreditlimit";
		billDetailsTextBillDetailsSubtitle = "billdetailstextbilldetailssubtitle";
		billDetailsTextAmountDueSubtitle = "billdetailstextamountduesubtitle";
		billDetailsTextAmountDue = "billdetailstextamountdue";
		billDetailsTextCurrentMonthSubtitle = "billdetailstextcurrentmonthsubtitle";
		billDetailsTextCurrentMonth = "billdetailstextcurrentmonth";
		// The download button key sits near the end of the block, but assignment order does not
		// matter here because no value depends on another.
		billDetailsButtonDownloadBill = "billdetailsbuttondownloadbill";
		billDetailInfoButton = "billdetailinfobutton";
	}

}
