/*
 * Supplies PelviNo screen lookup keys through static getters over fields assigned once in the
 * static block. The stored values begin with balanceshare rather than the prefix of the field
 * names, so a search built from a getter name will not find them.
 */
package app.resources;

public abstract class PelviNoKeys {


	public final static String getPelviNoButtonBack() {
		return pelviNoButtonBack;
	}
	/**
	 * pelviNoTextTitle is declared ahead of the other fields; the compiler still checks that every
	 * field is assigned exactly once.
	 */
	private static final String pelviNoTextTitle;

	public final static String getPelviNoButtonSendBalance() {
		return pelviNoButtonSendBalance;
	}

	public final static String getPelviNoButtonSendPelviNoAmount() {
		return pelviNoButtonSendPelviNoAmount;
	}

	public final static String getPelviNoFieldAmount() {
		return pelviNoFieldAmount;
	}

	/**
	 * Number and amount field keys are stored as balancesharefeildnumber,
	 * balancesharefeildnumberfrom and balancesharefeildamount, spelled as shown.
	 */
	public final static String getPelviNoFieldNumber() {
		return pelviNoFieldNumber;
	}

	public final static String getPelviNoFieldNumberFrom() {
		return pelviNoFieldNumberFrom;
	}

	public final static String getPelviNoIconPhoneDirectory() {
		return pelviNoIconPhoneDirectory;
	}

	public final static String getPelviNoTextAmount() {
		return pelviNoTextAmount;
	}

	/**
	 * Returns balancesharetextsendbalanceFrom, which keeps a capital F unlike every other value
	 * here.
	 */
	public final static String getPelviNoTextSendBalanceFrom() {
		return pelviNoTextSendBalanceFrom;
	}

	public final static String getPelviNoTextSendBalanceTo() {
		return pelviNoTextSendBalanceTo;
	}

	public final static String getPelviNoTextTitle() {
		return pelviNoTextTitle;
	}
	private static final String pelviNoButtonBack;
	private static final String pelviNoTextSendBalanceTo;
	private static final String pelviNoTextSendBalanceFrom;
	private static final String pelviNoFieldNumberFrom;
	private static final String pelviNoFieldNumber;
	private static final String pelviNoIconPhoneDirectory;
	private static final String pelviNoTextAmount;
	private static final String pelviNoFieldAmount;
	private static final String pelviNoButtonSendBalance;
	private static final String pelviNoButtonSendPelviNoAmount;

	static {
		// No value depends on another, so order does not matter.
		pelviNoTextTitle = "balancesharetexttitle";
		pelviNoButtonBack = "balancesharebuttonback";
		pelviNoTextSendBalanceTo = "balancesharetextsendbalanceto";
		pelviNoTextSendBalanceFrom = "balancesharetextsendbalanceFrom";
		pelviNoFieldNumberFrom = "balancesharefeildnumberfrom";
		pelviNoFieldNumber = "balancesharefeildnumber";
		pelviNoIconPhoneDirectory = "balanceshareiconphonedirectory";
		pelviNoTextAmount = "balancesharetextamount";
		pelviNoFieldAmount = "balancesharefeildamount";
		pelviNoButtonSendBalance = "balancesharebuttonsendbalance";
		// The send-amount button value repeats balanceshare:
		// balancesharebuttonsendbalanceshareamount.
		pelviNoButtonSendPelviNoAmount = "balancesharebuttonsendbalanceshareamount";
	}

}
