/*
 * Claims the day shown in the claim popup: the view model is told to hide the popup first, then to
 * claim that popup's day item.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.shared.utils.Tools

internal class DailyRewardClaimHandler(
    private val dailyRewardClaimPopupData: DailyRewardPopUpData?,
    private val dailyRewardViewModel: DailyRewardViewModel
) : () -> Unit {
    override fun invoke() {
        // For a non-Jazz login nothing happens, so the popup stays as it is.
        if (DataManager.getInstance().isNonJazzLogin().not()) {
            val day = dailyRewardClaimPopupData?.daysListItem?.day
            // Without a day value the popup is neither hidden nor claimed.
            if (Tools.hasValue(day)) {
                dailyRewardViewModel.updateDailyRewardClaimPopupData(dailyRewardClaimPopupData?.copy(isVisible = false))
                dailyRewardViewModel.claimDailyReward(dailyRewardClaimPopupData?.daysListItem)
            }
        }
    }
}
