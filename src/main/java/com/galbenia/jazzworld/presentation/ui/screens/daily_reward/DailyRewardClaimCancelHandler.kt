/*
 * Hides the claim popup by giving the view model a copy of the popup data with isVisible false, or
 * null when there is no data.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal class DailyRewardClaimCancelHandler(
    private val dailyRewardViewModel: DailyRewardViewModel,
    private val dailyRewardClaimPopupData: DailyRewardPopUpData?
) : () -> Unit {
    override fun invoke() {
        dailyRewardViewModel.updateDailyRewardClaimPopupData(dailyRewardClaimPopupData?.copy(isVisible = false))
    }
}
