/*
 * Nullable fields describing an ad's availability, failure reason, showing, reward type and unit.
 */
package app.dailyreward2

data class AdStatus(
    val adAvailable: Boolean?,
    val adAvailableFailureReason: String?,
    val adShow: Boolean?,
    val rewardType: String?,
    val adUnitId: String?
)
