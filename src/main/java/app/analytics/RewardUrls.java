/*
 * Collects names for reward analytics: daily-reward claimed and failure events, a reward
 * payment-initiated event and a reward item click event, with their parameter keys and values.
 * Get-prefixed getters return the private final fields, and the methods that follow return
 * separate space-separated labels. Several names exist in both forms with different text. For
 * example, getDayKey() gives "Day" while dayKey() gives "Day Key", so a maintainer must pick the
 * form the receiving side expects. Every member is static.
 */
package app.analytics;

public final class RewardUrls {

    public static final RewardUrls instance = new RewardUrls();

    // Reward-related constants
    private static final String dailyRewardClaimedEvent = "Daily_Reward_Claimed";
    private static final String dailyRewardFailureEvent = "Daily_Reward_Failure";
    private static final String paymentAmountKey = "Payment_Amount";
    private static final String userTypeKey = "User_Type";
    /**
     * Two user-type values, written with spaces rather than underscores.
     */
    private static final String parentPrepaidValue = "Parent Prepaid";
    private static final String childPrepaidValue = "Child Prepaid";
    /**
     * This event and the three keys below it are lower-case snake_case, unlike the capitalized
     * names around them; the exact casing is part of each name.
     */
    private static final String rewardPaymentInitiatedEvent = "reward_payment_initiated";
    private static final String paymentMethodKey = "payment_method";
    private static final String paymentStatusKey = "payment_status";
    private static final String actionSourceKey = "action_source";
    private static final String dayKey = "Day";
    private static final String rewardAmountKey = "Reward_Amount";
    private static final String rewardTypeKey = "Reward_Type";
    private static final String failureReasonKey = "Failure_Reason";
    private static final String rewardFromKey = "Reward_From";
    private static final String dailyRewardValue = "Daily Reward";
    private static final String shakeAndWinValue = "Shake And Win";
    private static final String rewardItemClickedEvent = "Reward_Item_Clicked";

    private RewardUrls() {}

    public static String getActionSourceKey() {
        return actionSourceKey;
    }

    public static String getChildPrepaidValue() {
        return childPrepaidValue;
    }

    public static String getDailyRewardValue() {
        return dailyRewardValue;
    }

    public static String getDailyRewardClaimedEvent() {
        return dailyRewardClaimedEvent;
    }

    public static String getDailyRewardFailureEvent() {
        return dailyRewardFailureEvent;
    }

    public static String getDayKey() {
        return dayKey;
    }

    public static String getFailureReasonKey() {
        return failureReasonKey;
    }

    public static String getParentPrepaidValue() {
        return parentPrepaidValue;
    }

    public static String getPaymentAmountKey() {
        return paymentAmountKey;
    }

    public static String getPaymentMethodKey() {
        return paymentMethodKey;
    }

    public static String getPaymentStatusKey() {
        return paymentStatusKey;
    }

    public static String getRewardPaymentInitiatedEvent() {
        return rewardPaymentInitiatedEvent;
    }

    public static String getRewardAmountKey() {
        return rewardAmountKey;
    }

    public static String getRewardFromKey() {
        return rewardFromKey;
    }

    public static String getRewardItemClickedEvent() {
        return rewardItemClickedEvent;
    }

    public static String getRewardTypeKey() {
        return rewardTypeKey;
    }

    public static String getUserTypeKey() {
        return userTypeKey;
    }

    // Names and values its callers use.
    public static String claimFailureEvent() {
        return "Claim Failure Event";
    }
    public static String daUnitKey() {
        return "Da Unit Key";
    }
    /**
     * Returns "Failure Reason Key"; getFailureReasonKey() returns "Failure_Reason" instead.
     */
    public static String failureReasonKey() {
        return "Failure Reason Key";
    }
    public static String claimSuccessEvent() {
        return "Claim Success Event";
    }
    public static String dayKey() {
        return "Day Key";
    }
    public static String resourceKey() {
        return "Resource Key";
    }
    public static String amountKey() {
        return "Amount Key";
    }
    public static String paidKey() {
        return "Paid Key";
    }
    /**
     * Returns "Payment Method Key", not the "payment_method" text of getPaymentMethodKey(). The
     * same split holds for actionSourceKey() and paymentStatusKey().
     */
    public static String paymentMethodKey() {
        return "Payment Method Key";
    }
    public static String actionSourceKey() {
        return "Action Source Key";
    }
    public static String paymentStatusKey() {
        return "Payment Status Key";
    }
    public static String rewardClaimedKey() {
        return "Reward Claimed Key";
    }
    public static String claimedValue() {
        return "Claimed Value";
    }
}
