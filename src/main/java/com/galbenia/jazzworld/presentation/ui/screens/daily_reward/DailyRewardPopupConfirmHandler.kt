/*
 * Confirms the reward popup by asking the view model to hide it, then runs onRewardClaimed, so the
 * caller's action follows the hide request.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal class DailyRewardPopupConfirmHandler(
    private val dailyRewardViewModel: DailyRewardViewModel,
    private val dailyRewardPopUpData: DailyRewardPopUpData?,
    private val onRewardClaimed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dailyRewardViewModel.updateDailyRewardPopUpData(dailyRewardPopUpData?.copy(isVisible = false))
        onRewardClaimed.invoke()
    }
}
