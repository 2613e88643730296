/*
 * Immutable pairing of an AdType with an ApiAction, compared by value.
 */
package app.dailyreward3

data class CheckInAdShowRequest(
    val adType: AdType,
    val apiAction: ApiAction
)
