/*
 * Supplies magic bundle lookup keys in three groups: a Myob tab key, question and answer keys, and
 * local versus international bundle keys. Each private static final field is assigned once in the
 * static block and returned by a same-named static getter. Values are camelCase segments joined by
 * underscores; all but three end in an underscore, the exceptions being the get-bundles button and
 * the two no-bundle-found texts.
 */
package app.resources;

public abstract class MagicBundleKeys {


	/**
	 * For the subscribe, swatch and magic card keys, swapping localBundle for internationalBundle
	 * gives the counterpart, for example magicBundle_localBundle_magicCard_ and
	 * magicBundle_internationalBundle_magicCard_.
	 */
	public final static String getMagicBundleInternationalBundleMagicCard() {
		return magicBundleInternationalBundleMagicCard;
	}

	public final static String getMagicBundleLocalBundleMagicCard() {
		return magicBundleLocalBundleMagicCard;
	}

	public final static String getMagicBundleInternationalBundleSubscribeButton() {
		return magicBundleInternationalBundleSubscribeButton;
	}

	public final static String getMagicBundleInternationalNoBundleFoundText() {
		return magicBundleInternationalNoBundleFoundText;
	}

	public final static String getMagicBundleInternationalBundleSwatchImage() {
		return magicBundleInternationalBundleSwatchImage;
	}

	public final static String getMagicBundleLocalBundleSubscribeButton() {
		return magicBundleLocalBundleSubscribeButton;
	}

	public final static String getMagicBundleLocalNoBundleFoundText() {
		return magicBundleLocalNoBundleFoundText;
	}

	public final static String getMagicBundleLocalBundleSwatchImage() {
		return magicBundleLocalBundleSwatchImage;
	}

	/**
	 * The Myob key uses its own magicBundleMyob_ prefix, so it does not start with magicBundle_
	 * like the plain tab key.
	 */
	public final static String getMagicBundleMyobTabButton() {
		return magicBundleMyobTabButton;
	}

	public final static String getMagicBundleQuestionAnswerCard() {
		return magicBundleQuestionAnswerCard;
	}

	public final static String getMagicBundleQuestionAnswerText() {
		return magicBundleQuestionAnswerText;
	}

	public final static String getMagicBundleQuestionQuestionCard() {
		return magicBundleQuestionQuestionCard;
	}

	/**
	 * magicBundleQuestion_questionCard_ is a prefix of this dropdown key, so a startsWith check on
	 * the card key also matches the dropdown button.
	 */
	public final static String getMagicBundleQuestionQuestionCardDropDownButton() {
		return magicBundleQuestionQuestionCardDropDownButton;
	}

	public final static String getMagicBundleQuestionQuestionText() {
		return magicBundleQuestionQuestionText;
	}
	/**
	 * Fields sit in two groups, but all eighteen are blank finals and must each be assigned
	 * exactly once in the static block.
	 */
	private static final String magicBundleMyobTabButton;
	private static final String magicBundleQuestionGetMagicBundlesButton;

	public final static String getMagicBundleQuestionGetMagicBundlesButton() {
		return magicBundleQuestionGetMagicBundlesButton;
	}

	public final static String getMagicBundleTabButton() {
		return magicBundleTabButton;
	}

	public final static String getMagicBundleToggleButton() {
		return magicBundleToggleButton;
	}

	/**
	 * Toggle text and button keys share the magicBundle_toggle start and differ only in Text
	 * versus Button.
	 */
	public final static String getMagicBundleToggleText() {
		return magicBundleToggleText;
	}
	private static final String magicBundleQuestionQuestionCard;
	private static final String magicBundleQuestionQuestionCardDropDownButton;
	private static final String magicBundleQuestionQuestionText;
	private static final String magicBundleQuestionAnswerText;
	private static final String magicBundleQuestionAnswerCard;
	private static final String magicBundleTabButton;
	private static final String magicBundleLocalBundleSubscribeButton;
	private static final String magicBundleInternationalBundleSubscribeButton;
	private static final String magicBundleToggleText;
	private static final String magicBundleToggleButton;
	private static final String magicBundleInternationalNoBundleFoundText;
	private static final String magicBundleLocalNoBundleFoundText;
	private static final String magicBundleLocalBundleSwatchImage;
	private static final String magicBundleInternationalBundleSwatchImage;
	private static final String magicBundleLocalBundleMagicCard;
	private static final String magicBundleInternationalBundleMagicCard;

	static {
		// Assignment order does not matter; no value is computed from another, so lines can be
		// reordered freely.
		magicBundleMyobTabButton = "magicBundleMyob_tabButton_";
		magicBundleQuestionGetMagicBundlesButton = "magicBundleQuestion_getMagicBundlesButton";
		magicBundleQuestionQuestionCard = "magicBundleQuestion_questionCard_";
		magicBundleQuestionQuestionCardDropDownButton = "magicBundleQuestion_questionCard_dropDown_Button_";
		magicBundleQuestionQuestionText = "magicBundleQuestion_questionText_";
		magicBundleQuestionAnswerText = "magicBundleQuestion_answerText_";
		magicBundleQuestionAnswerCard = "magicBundleQuestion_answerCard_";
		magicBundleTabButton = "magicBundle_tabButton_";
		magicBundleLocalBundleSubscribeButton = "magicBundle_localBundle_subscribeButton_";
		magicBundleInternationalBundleSubscribeButton = "magicBundle_internationalBundle_subscribeButton_";
		magicBundleToggleText = "magicBundle_toggleText_";
		magicBundleToggleButton = "magicBundle_toggleButton_";
		// These two texts end without an underscore and name local and international without the
		// Bundle word used by the other pairs.
		magicBundleInternationalNoBundleFoundText = "magicBundle_international_noBundleFound_text";
		magicBundleLocalNoBundleFoundText = "magicBundle_local_noBundleFound_text";
		magicBundleLocalBundleSwatchImage = "magicBundle_localBundle_swatchImage_";
		magicBundleInternationalBundleSwatchImage = "magicBundle_internationalBundle_swatchImage_";
		magicBundleLocalBundleMagicCard = "magicBundle_localBundle_magicCard_";
		magicBundleInternationalBundleMagicCard = "magicBundle_internationalBundle_magicCard_";
	}

}
