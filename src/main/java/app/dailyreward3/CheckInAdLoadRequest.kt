/*
 * Immutable pairing of an AdType with an ad unit id, compared by value.
 */
package app.dailyreward3

data class CheckInAdLoadRequest(
    val adType: AdType,
    val adUnitId: String
)
