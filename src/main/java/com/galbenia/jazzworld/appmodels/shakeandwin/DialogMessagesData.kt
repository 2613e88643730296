/*
 * Holds the text shown by the shake-and-win dialogs and screens, plus a claimed flag, as a plain
 * data class with only the generated members.
 */
package com.galbenia.jazzworld.appmodels.shakeandwin

/**
 * Every property has a default, so a partly filled instance can be built; only claimTodayEn and
 * claimTodayUr are var and can be reassigned after construction.
 */
data class DialogMessagesData(
    val todayRewardMessage: String? = null,
    val message: String? = null,
    val claimMessage: String? = null,
    val topDialogueMessage: String? = null,
    val bottomScreenMessage: String? = null,
    val claimDialMessage: String? = null,
    val topDialogueMessageShakenWin: String? = null,
    val bottomScreenMessageShakenWin: String? = null,
    val claimDialMessageShakenWin: String? = null,
    // Paid-reward layout: shown when "1", at most rewardLayoutLimitPerDay times a day.
    val isPaidRewardLayoutShow: String? = null,
    val rewardLayoutLimitPerDay: String? = null,
    val paidRewardMessage: String? = null,
    val paidRewardBottomMessage: String? = null,
    var claimTodayEn: String? = null,
    var claimTodayUr: String? = null,
    val todayRewardTimerEn: String? = null,
    val todayRewardTimerUr: String? = null,
    val tomorrowRewardTimerEn: String? = null,
    val tomorrowRewardTimerUr: String? = null,
    val isClaimed: Boolean = false
)
