package app.analytics

/**
 * Remembers where the last reward-day tap came from (a RewardTapSources value: parent or child
 * user), for the reward events logged after it.
 */
object RewardTapTracker {
    var tappedFrom: String = ""
        private set

    fun setTappedFrom(source: String) {
        tappedFrom = source
    }
}
