package app.dailyreward.ui

/**
 * Where a day of the check-in streak stands: checked in already, the day being checked in
 * (today), or still to come.
 */
enum class CheckInStatus {
    Completed,
    Selected,
    Upcoming,
}
