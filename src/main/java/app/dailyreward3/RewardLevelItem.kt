/*
 * Per-level reward data: level, required check-ins, reward text lines, unlock state.
 */
package app.dailyreward3

data class RewardLevelItem(
    val level: Int,
    val requiredCheckIns: Int,
    val rewardLines: List<String>,
    val isUnlocked: Boolean
)
