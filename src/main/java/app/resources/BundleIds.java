/*
 * Collects the element ids of the bundle screens as private string constants behind static
 * getters: navigation, the bundle builder controls, saved bundle cards and popups. The class is
 * abstract and keeps no state, so callers use the getters on the class itself. Every value begins
 * with "myob".
 */
package app.resources;

public abstract class BundleIds {
    private static final String backButton = "myobbackbutton";
    private static final String title = "myobtexttitle";
    private static final String newBundlesButton = "myobnewbundlesbutton";
    private static final String savedBundlesButton = "myobsavedbundlesbutton";
    private static final String moreInfoButton = "myobmoreinfobutton";
    private static final String seekBar = "myobseekbar";
    private static final String plusButton = "myobplusbutton";
    private static final String minusButton = "myobminusbutton";
    private static final String bundleNameField = "myobtextfieldbundlename";
    private static final String subscribeButton = "myobsubscribebutton";
    /**
     * These card ids are fixed strings with no per-card part, so a getter returns the same value
     * whichever card is meant.
     */
    private static final String bundleCardSubscribeButton = "myobbundlecardsubscribebutton";
    private static final String bundleCardDeleteIcon = "myobbundlecarddeleteicon";
    /**
     * After "myob", this value reads "popup" while the popup values below read "popups", so they
     * share no single popup prefix and each must be matched by its full value.
     */
    private static final String popupSubscribeButton = "myobpopupsubscribebutton";
    private static final String popupCancelButton = "myobpopupscancelbutton";
    private static final String popupRechargeButton = "myobpopupsrechargebutton";
    private static final String popupScanCancelButton = "myobpopupscanclebutton";
    private static final String popupDoneButton = "myobpopupsdonebutton";
    /**
     * Only this value mixes upper and lower case; every other value in the class is lower case, so
     * a case-sensitive comparison needs it exactly as written.
     */
    private static final String popupDeleteButton = "myobPopupsDeleteButton";

    /**
     * Each getter is static and returns the same constant on every call, so no instance is ever
     * needed.
     */
    public static final String getBackButton() {
        return backButton;
    }

    public static final String getBundleCardDeleteIcon() {
        return bundleCardDeleteIcon;
    }

    public static final String getBundleCardSubscribeButton() {
        return bundleCardSubscribeButton;
    }

    public static final String getMoreInfoButton() {
        return moreInfoButton;
    }

    public static final String getNewBundlesButton() {
        return newBundlesButton;
    }

    public static final String getPopupSubscribeButton() {
        return popupSubscribeButton;
    }

    public static final String getPopupCancelButton() {
        return popupCancelButton;
    }

    public static final String getPopupScanCancelButton() {
        return popupScanCancelButton;
    }

    public static final String getPopupDeleteButton() {
        return popupDeleteButton;
    }

    public static final String getPopupDoneButton() {
        return popupDoneButton;
    }

    public static final String getPopupRechargeButton() {
        return popupRechargeButton;
    }

    public static final String getSavedBundlesButton() {
        return savedBundlesButton;
    }

    public static final String getSubscribeButton() {
        return subscribeButton;
    }

    public static final String getBundleNameField() {
        return bundleNameField;
    }

    public static final String getTitle() {
        return title;
    }

    public static final String getMinusButton() {
        return minusButton;
    }

    public static final String getPlusButton() {
        return plusButton;
    }

    public static final String getSeekBar() {
        return seekBar;
    }
}
