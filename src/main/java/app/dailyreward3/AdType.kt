package app.dailyreward3

/** The kind of ad preloaded for a check-in: rewarded (restore, level-up) or interstitial. */
enum class AdType {
    Rewarded,
    Interstitial
}
