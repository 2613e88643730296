/*
 * Supplies the exact strings that ad analytics events are logged with: event names, attribute keys
 * and the fixed values those keys take. Each getter returns its static field as is, and the
 * lower-case methods at the end return literals that have no field behind them. Most fields are
 * public and not final, so any caller can reassign one, and every getter that reads that field
 * then returns the new text. The final fields and the literal-returning methods are not affected
 * by such writes. No call order is needed, since nothing here keeps state between calls.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AdEventKeys {

    /**
     * Built once when the class loads; the private constructor keeps it the only instance, and it
     * carries no state of its own.
     */
    public static final AdEventKeys INSTANCE = new AdEventKeys();

    @NotNull
    public static String adTypeKey = "Ad_Type";

    /**
     * Same text as the screen-type keys in BalanceRefreshEvents and RefreshButtonEvents, but each
     * is a separate field, so reassigning one leaves the others unchanged.
     */
    @NotNull
    public static String screenTypeKey = "Screen_Type";

    @NotNull
    public static String adBehaviourKey = "Ad_Behaviour";

    @NotNull
    public static String currentBalanceBillKey = "Current_Balance_Bill";

    @NotNull
    public static String currentDataKey = "Current_Data";

    @NotNull
    public static String currentTimestampKey = "Current_TimeStamp";

    /**
     * No getter returns this value, so callers read the field directly.
     */
    @NotNull
    public static String veonAdsManagerValue = "Veon Ads Manager";

    @NotNull
    public static String rectangleBannerAdValue = "Rectangle Banner Ad";

    @NotNull
    public static String interstitialAdValue = "Interstitial Ad";

    @NotNull
    public static String rewardedAdValue = "Rewarded Ad";

    @NotNull
    public static String googleAdsManagerValue = "Google Ads Manager";

    /**
     * Final, unlike most strings here, and read directly because no getter returns it; the value
     * below is declared the same way.
     */
    @NotNull
    public static final String prbWinValue = "PRB_Win";

    @NotNull
    public static final String gamWinValue = "GAM_Win";

    /**
     * getAdImpressionEvent returns this same field, so a write here changes what both getters
     * return.
     */
    @NotNull
    public static String adViewImpressionEvent = "Ad View Impression";

    /**
     * adClicked() returns the same text from its own literal, so reassigning this field does not
     * change adClicked().
     */
    @NotNull
    public static String adClickedEvent = "Ad Clicked";

    /**
     * getAdsLoadErrorEvent returns this same field, so a write here changes both getters.
     */
    @NotNull
    public static String adFailedEvent = "Ad Failed";

    /**
     * Same text as adDismissed(), which is a separate literal and is not changed by a write to
     * this field.
     */
    @NotNull
    public static String adDismissedEvent = "Ad Dismissed";

    /**
     * getAdsLoadedEvent returns this same field, so both getters always give equal text.
     */
    @NotNull
    public static String adReceivedSuccessfullyEvent = "Ad Received Successfully";

    @NotNull
    public static String adRequestSentEvent = "Ad Request Sent";

    /**
     * Differs from the "Ad Failed To Show" and "Ad Show Failed" literals below, so the three texts
     * are reported as three separate event names.
     */
    @NotNull
    public static String adFailedToShowFullScreenEvent = "Ad Failed To Show Full Screen";

    /**
     * Differs from adShowed() and adShownSuccessfully(), so each of those texts is reported as its
     * own event name.
     */
    @NotNull
    public static String adShowedFullScreenEvent = "Ad Showed Full Screen";

    /**
     * A different key from thirdPartyKey further down, even though both names mention a third
     * party.
     */
    @NotNull
    public static String adsThirdPartyKey = "Ads_Third_Party";

    @NotNull
    public static String screenAccessMethodKey = "Screen_Access_Method";

    @NotNull
    public static String dashboardScreenValue = "Dashboard Screen";

    @NotNull
    public static String myAccountScreenValue = "My Account Screen";

    /**
     * No getter returns this value, so callers read the field directly.
     */
    @NotNull
    public static String packagesScreenValue = "Packages Screen";

    @NotNull
    public static String shopScreenValue = "Shop Screen";

    /**
     * Same text as dailyRewardScreen(), which returns its own literal.
     */
    @NotNull
    public static String dailyRewardScreenValue = "Daily Reward Screen";

    /**
     * No getter returns this value, so callers read the field directly.
     */
    @NotNull
    public static String rechargeScreenValue = "Recharge Screen";

    @NotNull
    public static String thirdPartyKey = "Third_Party";

    /**
     * Uses a space rather than the underscores most keys here use, and it has no getter.
     */
    @NotNull
    public static String irStatusKey = "IR status";

    @NotNull
    public static String appValue = "App";

    @NotNull
    public static String deepLinkValue = "DeepLink";

    @NotNull
    public static String bannerAdValue = "Banner Ad";

    @NotNull
    public static String adUnitKey = "Ad_Unit";

    @NotNull
    public static String successValue = "Success";

    @NotNull
    public static String failureCodeKey = "Failure_Code";

    @NotNull
    public static String failureReasonKey = "Failure_Reason";

    @NotNull
    public static String userTypeKey = "User_Type";

    /**
     * No getter returns this key, so callers read the field directly.
     */
    @NotNull
    public static String timeAfterAdShownKey = "Time_After_AdShown";

    @NotNull
    public static String trueValue = "True";

    @NotNull
    public static String falseValue = "False";

    /**
     * getDefaultValue returns this same field, so reassigning it also changes the default value.
     */
    @NotNull
    public static String nulValue = "NUL";

    @NotNull
    public static String adUrlClickedEvent = "Ad URL Clicked";

    /**
     * A compile-time constant, so its value is copied into calling classes when they are compiled;
     * changing it needs them rebuilt. BalanceRefreshEvents, RefreshButtonEvents and ScreenNames2
     * each declare their own constant with the same name.
     */
    public static final int SLOT_LIMIT = 8;

    private AdEventKeys() {
    }

    @NotNull
    public static String getAdTypeKey() {
        return adTypeKey;
    }

    @NotNull
    public static String getScreenTypeKey() {
        return screenTypeKey;
    }

    @NotNull
    public static String getAdBehaviourKey() {
        return adBehaviourKey;
    }

    @NotNull
    public static String getCurrentBalanceBillKey() {
        return currentBalanceBillKey;
    }

    @NotNull
    public static String getCurrentDataKey() {
        return currentDataKey;
    }

    @NotNull
    public static String getCurrentTimestampKey() {
        return currentTimestampKey;
    }

    @NotNull
    public static String getRectangleBannerAdValue() {
        return rectangleBannerAdValue;
    }

    @NotNull
    public static String getInterstitialAdValue() {
        return interstitialAdValue;
    }

    @NotNull
    public static String getRewardedAdValue() {
        return rewardedAdValue;
    }

    @NotNull
    public static String getGoogleAdsManagerValue() {
        return googleAdsManagerValue;
    }

    @NotNull
    public static String getAdViewImpressionEvent() {
        return adViewImpressionEvent;
    }

    @NotNull
    public static String getAdClickedEvent() {
        return adClickedEvent;
    }

    @NotNull
    public static String getAdFailedEvent() {
        return adFailedEvent;
    }

    @NotNull
    public static String getAdDismissedEvent() {
        return adDismissedEvent;
    }

    @NotNull
    public static String getAdReceivedSuccessfullyEvent() {
        return adReceivedSuccessfullyEvent;
    }

    @NotNull
    public static String getAdRequestSentEvent() {
        return adRequestSentEvent;
    }

    @NotNull
    public static String getAdFailedToShowFullScreenEvent() {
        return adFailedToShowFullScreenEvent;
    }

    @NotNull
    public static String getAdShowedFullScreenEvent() {
        return adShowedFullScreenEvent;
    }

    @NotNull
    public static String getAdsThirdPartyKey() {
        return adsThirdPartyKey;
    }

    @NotNull
    public static String getScreenAccessMethodKey() {
        return screenAccessMethodKey;
    }

    @NotNull
    public static String getDashboardScreenValue() {
        return dashboardScreenValue;
    }

    @NotNull
    public static String getMyAccountScreenValue() {
        return myAccountScreenValue;
    }

    @NotNull
    public static String getShopScreenValue() {
        return shopScreenValue;
    }

    @NotNull
    public static String getDailyRewardScreenValue() {
        return dailyRewardScreenValue;
    }

    @NotNull
    public static String getThirdPartyKey() {
        return thirdPartyKey;
    }

    @NotNull
    public static String getAppValue() {
        return appValue;
    }

    @NotNull
    public static String getBannerAdValue() {
        return bannerAdValue;
    }

    @NotNull
    public static String getAdUnitKey() {
        return adUnitKey;
    }

    @NotNull
    public static String getSuccessValue() {
        return successValue;
    }

    @NotNull
    public static String getFailureCodeKey() {
        return failureCodeKey;
    }

    @NotNull
    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    @NotNull
    public static String getUserTypeKey() {
        return userTypeKey;
    }

    @NotNull
    public static String getTrueValue() {
        return trueValue;
    }

    @NotNull
    public static String getFalseValue() {
        return falseValue;
    }

    @NotNull
    public static String getNulValue() {
        return nulValue;
    }
    /** The banner screens' names for the load, failure and impression events above. */
    @NotNull
    public static String getAdsLoadedEvent() {
        // Returns the field itself, not a copy of its text, so this getter and
        // getAdReceivedSuccessfullyEvent stay equal after any reassignment.
        return adReceivedSuccessfullyEvent;
    }

    @NotNull
    public static String getAdsLoadErrorEvent() {
        return adFailedEvent;
    }

    @NotNull
    public static String getAdImpressionEvent() {
        return adViewImpressionEvent;
    }

    /** The value sent for an attribute the event does not fill. */
    @NotNull
    public static String getDefaultValue() {
        // Reads nulValue at each call, so it follows any write to that field.
        return nulValue;
    }

    // Names and values its callers use.
    public static String notApplicable() {
        // These methods return fixed literals, so their text changes only when the method body is
        // edited.
        return "Not Applicable";
    }
    public static String interstitialAdType() {
        // These three texts use spaces, not the underscores that the keys above use.
        return "Interstitial Ad Type";
    }
    public static String adPlacement() {
        return "Ad Placement";
    }
    public static String adProvider() {
        return "Ad Provider";
    }
    public static String dailyRewardScreen() {
        return "Daily Reward Screen";
    }
    public static String adClicked() {
        return "Ad Clicked";
    }
    public static String adDismissed() {
        return "Ad Dismissed";
    }
    public static String adFailedToShow() {
        // Two distinct texts for a failed show; an event logged with one will not match the other
        // by name.
        return "Ad Failed To Show";
    }
    public static String adShowFailed() {
        return "Ad Show Failed";
    }
    public static String adImpression() {
        return "Ad Impression";
    }
    public static String adShowed() {
        // Distinct from "Ad Shown Successfully" below, so the two are reported as different event
        // names.
        return "Ad Showed";
    }
    public static String adShownSuccessfully() {
        return "Ad Shown Successfully";
    }
}
