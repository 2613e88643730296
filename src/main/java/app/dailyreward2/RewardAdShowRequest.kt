/*
 * Flags for which screen path asked for a reward ad; all default to false.
 */
package app.dailyreward2

data class RewardAdShowRequest(
    val isFromClamPill: Boolean = false,
    val isFromCancelDialog: Boolean = false,
    val isFromOnClamDialog: Boolean = false
)
