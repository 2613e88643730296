package checkin.dialog

/**
 * The active dialog is a single value, so at most one of these is active at a time; None means no
 * dialog.
 */
sealed class DialogState {
    data object None : DialogState()
    data object SwitchToPrimaryNumber : DialogState()
    data object RestoreCheckIn : DialogState()
    data class CheckInRestoreCongratulationDialog(val isDayCheckIn: Boolean, val dayCheckCheckIn: Int) : DialogState()
    data class MissedCheckInOops(val isMustRestore: Boolean, val remainingHours: Int, val streakDay: Int) : DialogState()
    data class CongratulationsDialogMileStoneDays(val streakDay: Int, val msg: String?) : DialogState()
    data class CheckInLevelRewardCongratulation(val level: Int, val reward: String) : DialogState()
    data class PaymentSuccessDialog(val amount: String?, val payVia: String?) : DialogState()
    data class FailureDialog(val msg: String?, val showTryAgainButton: Boolean) : DialogState()
}
