package app.analytics;

public final class RewardUrls {

    /**
     * Single instance; exposes the reward event names, keys and values.
     */
    public static final RewardUrls instance = new RewardUrls();

    // Reward-related constants
    private static final String dailyRewardClaimedEvent = "Daily_Reward_Claimed";
    private static final String dailyRewardFailureEvent = "Daily_Reward_Failure";
    private static final String paymentAmountKey = "Payment_Amount";
    private static final String userTypeKey = "User_Type";
    /**
     * "Parent Prepaid" and "Child Prepaid" use spaces, not underscores.
     */
    private static final String parentPrepaidValue = "Parent Prepaid";
    private static final String childPrepaidValue = "Child Prepaid";
    /**
     * The payment event and its keys are lowercase snake_case, unlike the capitalized reward keys.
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
    /**
     * Reward source values use spaces: "Daily Reward" and "Shake And Win".
     */
    private static final String dailyRewardValue = "Daily Reward";
    private static final String shakeAndWinValue = "Shake And Win";
    private static final String rewardItemClickedEvent = "Reward_Item_Clicked";

    private RewardUrls() {}

    public final String getActionSourceKey() {
        return actionSourceKey;
    }

    public final String getChildPrepaidValue() {
        return childPrepaidValue;
    }

    public final String getDailyRewardValue() {
        return dailyRewardValue;
    }

    public final String getDailyRewardClaimedEvent() {
        return dailyRewardClaimedEvent;
    }

    public final String getDailyRewardFailureEvent() {
        return dailyRewardFailureEvent;
    }

    public final String getDayKey() {
        return dayKey;
    }

    public final String getFailureReasonKey() {
        return failureReasonKey;
    }

    public final String getParentPrepaidValue() {
        return parentPrepaidValue;
    }

    public final String getPaymentAmountKey() {
        return paymentAmountKey;
    }

    public final String getPaymentMethodKey() {
        return paymentMethodKey;
    }

    public final String getPaymentStatusKey() {
        return paymentStatusKey;
    }

    public final String getRewardPaymentInitiatedEvent() {
        return rewardPaymentInitiatedEvent;
    }

    public final String getRewardAmountKey() {
        return rewardAmountKey;
    }

    public final String getRewardFromKey() {
        return rewardFromKey;
    }

    public final String getRewardItemClickedEvent() {
        return rewardItemClickedEvent;
    }

    public final String getRewardTypeKey() {
        return rewardTypeKey;
    }

    public final String getUserTypeKey() {
        return userTypeKey;
    }
}
