/*
 * Keeps the event name, parameter keys and parameter values of an ad status analytics event, read
 * through static getters, plus two helper methods that return fixed texts for ad category and ad
 * source. The keys cover screen name, ad availability, failure reason, whether the ad was shown,
 * reward type, source, ad unit id and ad type. The values include an interstitial ad, three
 * button-click texts, Free and Awaiting_Response.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AdStatusKeys {

    public static final AdStatusKeys INSTANCE = new AdStatusKeys();

    @NotNull
    private static  String  adStatus= "Ad_Status";

    /**
     * Every field from here down is public and not final, so it can be read directly as well as
     * through its getter, and any reassignment shows up in every later getter call.
     */
    public static String  screenName= "screen_name";
    public static String  adAvailable= "ad_available";
    public static String  adAvailableFailureReason= "ad_available_failure_reason";
    public static String  adShown= "ad_shown";
    public static String  rewardType= "reward_type";
    public static String  source= "source";
    public static String  adUnitId= "ad_unit_id";
    public static String  adType= "ad_type";
    public static String  interstitialAd= "Interstitial Ad";
    public static String  dailyRewardButtonClick= "Daily Reward Button Click";
    public static String  radioPlayButtonClick= "Radio Play Button Click";
    public static String  radioViewAllPlayButtonClick= "Radio View All Play Button Click";
    public static String  free= "Free";
    public static String  awaitingResponse= "Awaiting_Response";
    public static String success = "Success";

    /**
     * LIMIT is a compile-time constant, so any class that reads it has the value 8 compiled in and
     * must be rebuilt if the number changes.
     */
    public static final int LIMIT = 8;

    private AdStatusKeys() {
    }

    @NotNull
    public static String getAdAvailable() {
        return adAvailable;
    }

    @NotNull
    public static String getAdAvailableFailureReason() {
        return adAvailableFailureReason;
    }

    @NotNull
    public static String getAdShown() {
        return adShown;
    }

    @NotNull
    public static String getAdStatus() {
        return adStatus;
    }

    @NotNull
    public static String getAdType() {
        return adType;
    }

    @NotNull
    public static String getAdUnitId() {
        return adUnitId;
    }

    @NotNull
    public static String getAwaitingResponse() {
        return awaitingResponse;
    }

    @NotNull
    public static String getDailyRewardButtonClick() {
        return dailyRewardButtonClick;
    }

    @NotNull
    public static String getFree() {
        return free;
    }

    @NotNull
    public static String getInterstitialAd() {
        return interstitialAd;
    }

    @NotNull
    public static String getRadioViewAllPlayButtonClick() {
        return radioViewAllPlayButtonClick;
    }

    @NotNull
    public static String getRadioPlayButtonClick() {
        return radioPlayButtonClick;
    }

    @NotNull
    public static String getRewardType() {
        return rewardType;
    }

    @NotNull
    public static String getScreenName() {
        return screenName;
    }

    @NotNull
    public static String getSource() {
        return source;
    }

    @NotNull
    public static String getSuccess() {
        return success;
    }

    // Names and values its callers use.
    public static String adCategory() {
        return "Ad Category";
    }
    public static String adSource() {
        return "Ad Source";
    }
}
