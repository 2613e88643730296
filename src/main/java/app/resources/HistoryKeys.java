/*
 * Supplies history screen lookup keys: each final field is set once in the static block and read
 * through a static getter. Every value is the lowercased field name with no separators, for
 * instance historyTextSmsUsedText becomes historytextsmsusedtext. historyButtonLast7Days is also
 * public, so it can be read directly.
 */
package app.resources;

public abstract class HistoryKeys {


	/**
	 * Returns the same string as reading the public historyButtonLast7Days field directly.
	 */
	public final static String getHistoryButtonLast7Days() {
		return historyButtonLast7Days;
	}

	public final static String getHistoryIconBackButton() {
		return historyIconBackButton;
	}

	public final static String getHistoryIconDownloadButton() {
		return historyIconDownloadButton;
	}

	public final static String getHistoryTextData() {
		return historyTextData;
	}

	/**
	 * Several keys come in pairs, such as historyTextData and historyTextDataUsedText, which
	 * differ only by a suffix in both name and value.
	 */
	public final static String getHistoryTextDataUsedText() {
		return historyTextDataUsedText;
	}

	public final static String getHistoryTextMinutesUsed() {
		return historyTextMinutesUsed;
	}
	private static final String historyIconBackButton;

	public final static String getHistoryTextMinutesUsedText() {
		return historyTextMinutesUsedText;
	}

	public final static String getHistoryTextSmsUsed() {
		return historyTextSmsUsed;
	}

	public final static String getHistoryTextSmsUsedText() {
		return historyTextSmsUsedText;
	}

	public final static String getHistoryTextTitle() {
		return historyTextTitle;
	}

	public final static String getHistoryTextTotalRecharged() {
		return historyTextTotalRecharged;
	}

	public final static String getHistoryTextTotalRechargedText() {
		return historyTextTotalRechargedText;
	}

	public final static String getHistoryTextTotalUsed() {
		return historyTextTotalUsed;
	}

	public final static String getHistoryTextTotalUsedText() {
		return historyTextTotalUsedText;
	}

	public final static String getHistoryTextUserNumber() {
		return historyTextUserNumber;
	}
	/**
	 * Fields are spread across three declaration groups; position does not matter, since the
	 * compiler requires each to be assigned once in the static block.
	 */
	private static final String historyIconDownloadButton;
	private static final String historyTextTitle;
	private static final String historyTextUserNumber;
	public static final String historyButtonLast7Days;
	private static final String historyTabText;

	/**
	 * The tab icon field is declared after this getter; a static method can refer to a static
	 * field declared later in the class.
	 */
	public final static String getHistoryTabIcon() {
		return historyTabIcon;
	}

	public final static String getHistoryTabText() {
		return historyTabText;
	}

	private static final String historyTabIcon;
	private static final String historyTextTotalRechargedText;
	private static final String historyTextTotalRecharged;
	private static final String historyTextTotalUsedText;
	private static final String historyTextTotalUsed;
	private static final String historyTextData;
	private static final String historyTextDataUsedText;
	private static final String historyTextMinutesUsedText;
	private static final String historyTextMinutesUsed;
	private static final String historyTextSmsUsedText;
	private static final String historyTextSmsUsed;

	static {
		// Assigning a value twice, or leaving one of the seventeen fields unassigned, is a compile
		// error, because each is a blank final.
		historyIconBackButton = "historyiconbackbutton";
		historyIconDownloadButton = "historyicondownloadbutton";
		historyTextTitle = "historytexttitle";
		historyTextUserNumber = "historytextusernumber";
		historyButtonLast7Days = "historybuttonlast7days";
		historyTabText = "historytabtext";
		historyTabIcon = "historytabicon";
		historyTextTotalRechargedText = "historytexttotalrechargedtext";
		historyTextTotalRecharged = "historytexttotalrecharged";
		historyTextTotalUsedText = "historytexttotalusedtext";
		historyTextTotalUsed = "historytexttotalused";
		historyTextData = "historytextdata";
		historyTextDataUsedText = "historytextdatausedtext";
		historyTextMinutesUsedText = "historytextminutesusedtext";
		historyTextMinutesUsed = "historytextminutesused";
		historyTextSmsUsedText = "historytextsmsusedtext";
		// historytextsmsused is a prefix of historytextsmsusedtext, so an exact comparison is
		// needed to tell these two keys apart.
		historyTextSmsUsed = "historytextsmsused";
	}

}
