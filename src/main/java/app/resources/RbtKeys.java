/*
 * Supplies RBT screen lookup keys, each a private static final field set once in the static block
 * and returned by a getter. Most values are the lowercased field name, but some keep camelCase and
 * two getters share one value.
 */
package app.resources;

public abstract class RbtKeys {


	public final static String getRbtBackButton() {
		return rbtBackButton;
	}

	/**
	 * Returns rbtListItemButton with its capitals, unlike the neighbouring lowercase keys.
	 */
	public final static String getRbtListItemButton() {
		return rbtListItemButton;
	}

	public final static String getRbtPlayStopButton() {
		return rbtPlayStopButton;
	}

	public final static String getRbtPopupsButton() {
		return rbtPopupsButton;
	}

	/**
	 * rbtPopupsCancelButton and rbtPopupsCancelButtonAlt are both assigned rbtpopupscancelbutton,
	 * so their getters return equal strings.
	 */
	public final static String getRbtPopupsCancelButton() {
		return rbtPopupsCancelButton;
	}

	public final static String getRbtPopupsCancelButtonAlt() {
		return rbtPopupsCancelButtonAlt;
	}

	/**
	 * Returns rbtpopupssubscribeandsettunebutton, which reads settune where the name has SetTunes.
	 */
	public final static String getRbtPopupsSubscribeAndSetTunesButton() {
		return rbtPopupsSubscribeAndSetTunesButton;
	}

	public final static String getRbtSeekBar() {
		return rbtSeekBar;
	}

	public final static String getRbtSetTunesButton() {
		return rbtSetTunesButton;
	}

	public final static String getRbtTextTitle() {
		return rbtTextTitle;
	}

	public final static String getRbtThumbnailImage() {
		return rbtThumbnailImage;
	}

	public final static String getRbtTopCardSubUnsubButton() {
		return rbtTopCardSubUnsubButton;
	}
	private static final String rbtBackButton;
	private static final String rbtTextTitle;
	private static final String rbtTopCardSubUnsubButton;
	private static final String rbtListItemButton;
	private static final String rbtPlayStopButton;
	private static final String rbtSeekBar;
	private static final String rbtSetTunesButton;
	private static final String rbtThumbnailImage;
	private static final String rbtPopupsCancelButton;
	private static final String rbtPopupsButton;
	private static final String rbtPopupsCancelButtonAlt;
	private static final String rbtPopupsSubscribeAndSetTunesButton;

	static {
		// Twelve blank finals are assigned here, each exactly once as the compiler requires.
		rbtBackButton = "rbtbackbutton";
		rbtTextTitle = "rbttexttitle";
		rbtTopCardSubUnsubButton = "rbttopcardsubunsubbutton";
		rbtListItemButton = "rbtListItemButton";
		rbtPlayStopButton = "rbtplaystopbutton";
		rbtSeekBar = "rbtseekbar";
		rbtSetTunesButton = "rbtsettunesbutton";
		rbtThumbnailImage = "rbtthumbnailimage";
		rbtPopupsCancelButton = "rbtpopupscancelbutton";
		// rbtPopupsButton also keeps camelCase, so its value equals the field name exactly.
		rbtPopupsButton = "rbtPopupsButton";
		rbtPopupsCancelButtonAlt = "rbtpopupscancelbutton";
		rbtPopupsSubscribeAndSetTunesButton = "rbtpopupssubscribeandsettunebutton";
	}

}
