/*
 * Supplies GarveVo screen lookup keys via static getters over fields set once in the static block.
 * Only the back button and title values lack a trailing underscore; every card key ends with one,
 * and the getters return it unchanged.
 */
package app.resources;

public abstract class GarveVoKeys {


	public final static String getGarveVoBackButton() {
		return garveVoBackButton;
	}
	private static final String garveVoBackButton;
	private static final String garveVoTitleText;

	/**
	 * garveVoBannerCard and garveVoBannerCardImage are public, so callers may read the field or
	 * this getter and get the same string.
	 */
	public final static String getGarveVoBannerCard() {
		return garveVoBannerCard;
	}

	public final static String getGarveVoBannerCardImage() {
		return garveVoBannerCardImage;
	}

	public final static String getGarveVoSaleCard() {
		return garveVoSaleCard;
	}

	public final static String getGarveVoSaleCardActualPriceText() {
		return garveVoSaleCardActualPriceText;
	}

	public final static String getGarveVoSaleCardActualPriceTextAlt() {
		return garveVoSaleCardActualPriceTextAlt;
	}

	public final static String getGarveVoSaleCardImage() {
		return garveVoSaleCardImage;
	}

	public final static String getGarveVoSaleCardTitleText() {
		return garveVoSaleCardTitleText;
	}

	public final static String getGarveVoTitleText() {
		return garveVoTitleText;
	}
	private static final String garveVoSaleCard;
	private static final String garveVoSaleCardImage;
	public static final String garveVoBannerCard;
	public static final String garveVoBannerCardImage;

	public final static String getGarveVoStackCard() {
		return garveVoStackCard;
	}
	/**
	 * Last field group; all ten fields, public or private, are blank finals assigned in the static
	 * block.
	 */
	private static final String garveVoStackCard;
	private static final String garveVoSaleCardTitleText;
	private static final String garveVoSaleCardActualPriceText;
	private static final String garveVoSaleCardActualPriceTextAlt;

	static {
		garveVoBackButton = "garveVo_backButton";
		garveVoTitleText = "garveVo_titleText";
		// garveVo_saleCard_ is a prefix of the sale card title and price keys, so a startsWith
		// test on it also matches those keys.
		garveVoSaleCard = "garveVo_saleCard_";
		garveVoSaleCardImage = "garveVo_saleCardImage_";
		garveVoBannerCard = "garveVo_bannerCard_";
		garveVoBannerCardImage = "garveVo_bannerCardImage_";
		garveVoStackCard = "garveVo_stackCard_";
		garveVoSaleCardTitleText = "garveVo_saleCard_titleText_";
		// This value is identical to the one for garveVoSaleCardActualPriceTextAlt, so both getters
		// return the same string.
		garveVoSaleCardActualPriceText = "garveVo_saleCard_actualPriceText_";
		garveVoSaleCardActualPriceTextAlt = "garveVo_saleCard_actualPriceText_";
	}

}
