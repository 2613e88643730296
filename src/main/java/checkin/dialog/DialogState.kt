/*
 * Models the dialog to show as a closed set of states: None means no dialog, the objects are
 * dialogs that need no data, and each data class carries the values its dialog displays.
 */
package checkin.dialog

sealed class DialogState {
    data object None : DialogState()
    data object SwitchToPrimaryNumber : DialogState()
    data object RestoreCheckIn : DialogState()
    data class CheckInRestoreCongratulation(val isDayCheckIn: Boolean, val dayCheckIn: Int) : DialogState()
    data class MissedCheckIn(val isMustRestore: Boolean, val remainingHours: Int, val streakDay: Int) : DialogState()
    data class CongratulationsMilestone(val streakDay: Int, val msg: String?) : DialogState()
    data class CheckInLevelReward(val level: Int, val reward: String) : DialogState()
    data class PaymentSuccess(val amount: String?, val payVia: String?) : DialogState()
    data class Failure(val msg: String?, val showTryAgainButton: Boolean) : DialogState()
}
