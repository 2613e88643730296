package app.dailyreward.popups

/** What a reward tile shows: the reward (e.g. "100 MB") and its price in rupees. */
data class RewardItemData(val resource: String, val price: String)
