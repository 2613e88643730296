package app.dailyreward.ui

/**
 * A single day entry of the check-in streak.
 */
data class CheckInStreakItem(
    val dayNumber: Int,
    val state: CheckInStatus,
    val levelTitle: String? = null,
    val levelSubTitle: String? = null,
    val rewardText: String? = null,
)
