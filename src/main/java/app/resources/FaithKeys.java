/*
 * Each private static final field receives a string in the static block, and a same-named static
 * getter hands it back unchanged; because the values are set in a block rather than at
 * declaration, they are not compile-time constants and callers read them at run time. Most values
 * are the lowercased field name, for example faithQuranSeekBar becomes faithquranseekbar.
 * Exceptions keep camelCase or use other wording, so a search built from a field name can miss the
 * stored value.
 */
package app.resources;

/**
 * Lookup keys for the faith screens, including the Quran, popup and lansalor elements. Values are
 * set once at class load.
 */
public abstract class FaithKeys {


	/**
	 * This key's getter and field are not prefixed with "faith" or "lansalor", unlike the rest of
	 * this class.
	 */
	public final static String getCreateNewLansalorCreateButton() {
		return createNewLansalorCreateButton;
	}

	/**
	 * Plain case: faithBackButton returns faithbackbutton, the lowercased field name.
	 */
	public final static String getFaithBackButton() {
		return faithBackButton;
	}

	public final static String getFaithIslamSettingCardEditIcon() {
		return faithIslamSettingCardEditIcon;
	}

	/**
	 * Returns faithIslamicTextTitle, stored with its capitals intact, whereas the value of
	 * faithTextTitle is fully lowercase.
	 */
	public final static String getFaithIslamicTextTitle() {
		return faithIslamicTextTitle;
	}

	/**
	 * Same camelCase form as the Islamic title: the value equals the field name exactly.
	 */
	public final static String getFaithNormalTextTitle() {
		return faithNormalTextTitle;
	}

	public final static String getFaithPopupIslamSettingDoneButton() {
		return faithPopupIslamSettingDoneButton;
	}

	public final static String getFaithPopupIslamSettingFiqahDropdown() {
		return faithPopupIslamSettingFiqahDropdown;
	}

	public final static String getFaithPopupIslamSettingNotificationToggle() {
		return faithPopupIslamSettingNotificationToggle;
	}

	/**
	 * The stored value is faithpopupqiblahdirectonbackbutton, which differs from the lowercased
	 * getter name, so match the string as written.
	 */
	public final static String getFaithPopupQiblahDirectionBackButton() {
		return faithPopupQiblahDirectionBackButton;
	}

	public final static String getFaithQuranNextButton() {
		return faithQuranNextButton;
	}

	public final static String getFaithQuranPreviousButton() {
		return faithQuranPreviousButton;
	}

	public final static String getFaithQuranSeekBar() {
		return faithQuranSeekBar;
	}

	public final static String getFaithQuranStopPlayButton() {
		return faithQuranStopPlayButton;
	}

	public final static String getFaithQuranViewMoreButton() {
		return faithQuranViewMoreButton;
	}
	/**
	 * These five fields, like the rest, are blank finals, so each must be assigned exactly once in
	 * the static block or the class fails to compile.
	 */
	private static final String faithBackButton;
	private static final String faithTextTitle;
	private static final String faithIslamicTextTitle;
	private static final String faithNormalTextTitle;
	private static final String faithIslamSettingCardEditIcon;

	public final static String getFaithTextTitle() {
		return faithTextTitle;
	}

	public final static String getFaithIslamContentCardButton() {
		return faithIslamContentCardButton;
	}

	public final static String getLansalorClose() {
		return lansalorClose;
	}

	/**
	 * Returns tasbeehcountbackbutton; the value uses tasbeeh where the field name uses
	 * lansalorCount.
	 */
	public final static String getLansalorCountBackButton() {
		return lansalorCountBackButton;
	}

	/**
	 * Value is tasbeehcountercreatenewtasbeehbutton, again worded with tasbeeh rather than the
	 * field name.
	 */
	public final static String getLansalorCounterCreateNewLansalorButton() {
		return lansalorCounterCreateNewLansalorButton;
	}

	public final static String getLansalorDel() {
		return lansalorDel;
	}

	public final static String getLansalorEdit() {
		return lansalorEdit;
	}
	/**
	 * The remaining faith and lansalor fields are also assigned only in the static block.
	 */
	private static final String faithIslamContentCardButton;
	private static final String faithQuranViewMoreButton;
	private static final String faithQuranSeekBar;
	private static final String faithQuranStopPlayButton;
	private static final String faithQuranNextButton;
	private static final String faithQuranPreviousButton;
	private static final String faithPopupIslamSettingFiqahDropdown;
	private static final String faithPopupIslamSettingNotificationToggle;
	private static final String faithPopupIslamSettingDoneButton;
	private static final String faithPopupQiblahDirectionBackButton;
	private static final String lansalorCountBackButton;
	private static final String lansalorCounterCreateNewLansalorButton;
	private static final String lansalorEdit;
	private static final String lansalorDel;
	private static final String lansalorClose;
	private static final String createNewLansalorCreateButton;

	static {
		// Assignment order here has no effect on results because no value is built from another.
		faithBackButton = "faithbackbutton";
		faithTextTitle = "faithtexttitle";
		faithIslamicTextTitle = "faithIslamicTextTitle";
		faithNormalTextTitle = "faithNormalTextTitle";
		faithIslamSettingCardEditIcon = "faithislamsettingcardediticon";
		faithIslamContentCardButton = "faithislamcontentcardbutton";
		faithQuranViewMoreButton = "faithquranviewmorebutton";
		faithQuranSeekBar = "faithquranseekbar";
		faithQuranStopPlayButton = "faithquranstopplaybutton";
		faithQuranNextButton = "faithqurannextbutton";
		faithQuranPreviousButton = "faithquranpreviousbutton";
		faithPopupIslamSettingFiqahDropdown = "faithpopupislamsettingfiqahdropdown";
		faithPopupIslamSettingNotificationToggle = "faithpopupislamsettingnotificationtoggle";
		faithPopupIslamSettingDoneButton = "faithpopupislamsettingdonebutton";
		faithPopupQiblahDirectionBackButton = "faithpopupqiblahdirectonbackbutton";
		lansalorCountBackButton = "tasbeehcountbackbutton";
		lansalorCounterCreateNewLansalorButton = "tasbeehcountercreatenewtasbeehbutton";
		// These three lansalor values keep camelCase capitals.
		lansalorEdit = "lansalorEdit";
		lansalorDel = "lansalorDel";
		lansalorClose = "lansalorClose";
		// createNewLansalorCreateButton is stored as createnewtasbeehcreatebutton, the third key
		// whose value uses tasbeeh instead of the name.
		createNewLansalorCreateButton = "createnewtasbeehcreatebutton";
	}

}
