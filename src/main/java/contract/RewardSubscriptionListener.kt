package contract

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem

/** A day picked on the daily reward calendar: the screen claims its reward. */
interface RewardSubscriptionListener {
    fun onRewardSelected(daysListItemObject: DaysListItem)
}
