/*
 * Optional day item and pop-up flag, defaulting to no item and hidden.
 */
package app.dailyreward2

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

data class DailyRewardPopUpData(
    val dayListItem : DaysListItem? = null,
    val isShowRewardPopUp : Boolean? = false,
)
