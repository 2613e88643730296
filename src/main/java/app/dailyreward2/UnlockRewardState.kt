/*
 * Immutable snapshot of reward-unlock screen state: pop-up visibility flags, today's, next day's
 * and claimed day items, status and response text, ad status and error details.
 */
package app.dailyreward2

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/**
 * Every field has a default, so a bare constructor call yields a blank state and copy() can change
 * single fields; most flags are nullable, so null differs from false.
 */
data class UnlockRewardState(
    val isShowTryAgainPopup: Boolean? = false,
    val isHighlightedDialogShow: Boolean? = false,
    val isShowTomorrowRewardPopup: Boolean? = false,
    val isShowUnlockSuccessRewardPopup: Boolean? = false,
    val isShowSuccessRewardPopup: Boolean? = false,
    val todayRewardItem: DaysListItem? = null,
    val nextDayItem: DaysListItem? = null,
    val isShowTomorrowRewardConformationPopup: Boolean? = false,
    val isShowTodayReward: Boolean? = false,
    val currentStatus : String? = null,
    val showLowBalancePopup:Boolean = false,
    val responseDescription: String? = null,
    val actionSource: String = "",
    val adStatus: AdStatus?=null,
    val isNotClaimed: Boolean? = false,
    val claimedDayItem: DaysListItem? = null,
    val isShowErrorPopup: Boolean? = false,
    val errorMessage: String? = null


)
