/*
 * Turns daily reward levels and claim progress into an ordered list of check-in streak items, one
 * per day from 1 to the furthest day. Days that have a level show a title and joined reward text,
 * and are completed once the claimed level reaches that level. Other days are completed or
 * upcoming depending on the fallback day. A fixed eight-day placeholder list is built separately.
 */
package app.dailyreward.ui

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecReward
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelItem
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse

internal fun DailyRewardLevelsResponse?.buildLevelItems(
    claimState: DranoTecStateResponse?,
    claimFallbackDay: Int
): List<CheckInStreakItem> {
    // Levels with a null or non-positive cumulative_day are dropped, so every day key is at least
    // 1.
    val levels = (this?.levels ?: emptyList())
        .filter { (it.cumulative_day ?: 0) > 0 }
        .sortedBy { it.cumulative_day }

    if (levels.isEmpty()) return emptyList()

    // Example: levels at days 3 and 7 with a fallback of 9 give days 1..9. A fallback below 1 is
    // treated as 1.
    val maxDay = maxOf(levels.maxOf { it.cumulative_day ?: 0 }, maxOf(claimFallbackDay, 1))
    // If two levels share a cumulative day, the later one in sorted order wins.
    val levelByDay = levels.mapNotNull { item -> item.cumulative_day?.let { it to item } }.toMap()

    return (1..maxDay).map { day ->
        val level = levelByDay[day]
        if (level != null) {
            // A missing claim state or level number counts as 0 in this comparison.
            val isCompleted = (claimState?.progress?.current_level ?: 0) >= (level.level ?: 0)
            CheckInStreakItem(
                dayNumber = day,
                state = if (isCompleted) CheckInStatus.Completed else CheckInStatus.Selected,
                levelTitle = "LEVEL ${level.level ?: 0}",
                levelSubTitle = if (isCompleted) "claimed!" else "",
                rewardText = formatRewards(level.rewards)
            )
        } else {
            // Days without a level count as completed up to the fallback day
            if (day <= claimFallbackDay) {
                CheckInStreakItem(dayNumber = day, state = CheckInStatus.Completed)
            } else {
                CheckInStreakItem(dayNumber = day, state = CheckInStatus.Upcoming)
            }
        }
    }
}

internal fun DranoTecReward?.formatReward(): String? {
    val reward = this ?: return null
    val value = reward.value ?: return null
    // Whole values drop their decimal part, so 5.0 becomes "5" while 2.5 stays "2.5".
    val valueText = if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
    val unit = reward.unit?.trim().orEmpty()
    return if (unit.isNotEmpty()) "$valueText $unit" else valueText
}

internal fun buildPlaceholderLevels(
    levelTitle: String,
    rewardText: String
): List<CheckInStreakItem> {
    val total = 8
    // Day 1 is completed, day 5 is selected with the given title and reward, and the other days
    // are upcoming.
    return (1..total).map { day ->
        when (day) {
            1 -> CheckInStreakItem(dayNumber = day, state = CheckInStatus.Completed)
            5 -> CheckInStreakItem(
                dayNumber = day,
                state = CheckInStatus.Selected,
                levelTitle = levelTitle,
                rewardText = rewardText
            )
            else -> CheckInStreakItem(dayNumber = day, state = CheckInStatus.Upcoming)
        }
    }
}

private fun formatRewards(rewards: List<DranoTecReward>?): String {
    if (rewards == null) return ""
    // Rewards that cannot be formatted become empty segments, so their separators remain, as in "
    // - 5 coins".
    return rewards.joinToString(" - ") { it.formatReward() ?: "" }
}
