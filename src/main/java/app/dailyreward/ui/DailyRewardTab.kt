package app.dailyreward.ui

/** The two tabs of the daily reward screen. */
enum class DailyRewardTab {
    DailyRewards,
    DailyCheckIn
}
