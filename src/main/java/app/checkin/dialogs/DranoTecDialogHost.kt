/*
 * Shows at most one dialog, picked by the view model's active dialog state, and passes that
 * state's fields into the matching dialog composable. Most close, dismiss and done actions call
 * viewModel.dismissActiveDialog, so the view model decides what is shown and this host only reads
 * it. Choosing a payment channel and going back to the reward screen are handed to the caller
 * through the two callbacks. The milestone dialog also reads a share message from a flow collected
 * here.
 */
package app.checkin.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.util.expireDashboardCache
import app.dailyreward3.DailyRewardViewModel
import checkin.dialog.DranoTecDialogUiState
import checkin.dialog.DialogState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse

@Composable
fun DranoTecDialogHost(
    dialogUiState: DranoTecDialogUiState,
    onPaymentOptionSelected: (PaymentChannel) -> Unit,
    onBackToRewardScreen: () -> Unit,
    viewModel: DailyRewardViewModel
){
    val context = LocalContext.current
    // Collected with the lifecycle, so collection pauses while the screen is below STARTED; only
    // the milestone branch reads this value.
    val response = viewModel.getCustomerNamesFlow().collectAsStateWithLifecycle()

    // Data states are matched with is, while RestoreCheckIn, SwitchToPrimaryNumber and None are
    // matched by equality.
    when (val dialog = dialogUiState.activeDialog) {

        is DialogState.CheckInLevelReward -> {
            CheckInLevelRewardCongratulationDialog(
                currentLevel = dialog.level,
                onDismiss = { viewModel.dismissActiveDialog() },
                reward = dialog.reward
            )
        }

        is DialogState.PaymentSuccess -> {
            // Each confirmation expires the dashboard cache, closes this dialog, then increments
            // the streak preview, in that order.
            PaymentSuccessDialog(
                txtAmount = dialog.amount,
                txtExpiry = dialog.payVia,
                onSuccessRequest = {
                    expireDashboardCache(context)
                    viewModel.dismissActiveDialog()
                    viewModel.incrementStreakPreview()
                }
            )
        }

        is DialogState.CheckInRestoreCongratulation -> {
            CheckInRestoreCongratulationDialog(
                day = dialog.dayCheckIn,
                isCheckIn = dialog.isDayCheckIn,
                onDismiss = { viewModel.dismissActiveDialog() }
            )
        }

        is DialogState.MissedCheckIn -> {
            // Close and outside dismissal both clear the active dialog the same way.
            MissedCheckInOopsDialog(
                isRestore = dialog.isMustRestore,
                currentCount = dialog.remainingHours,
                maxCount = dialog.streakDay,
                onCloseClick = { viewModel.dismissActiveDialog() },
                onDismiss = { viewModel.dismissActiveDialog() },
            )
        }

        is DialogState.CongratulationsMilestone -> {
            var shareMessage: String? = null
            // The safe cast gives null when nothing is collected yet or the value has another
            // type, so the dialog then gets a null message.
            val singleData = response.value as? DailyRewardShareMessagesResponse
            shareMessage = singleData?.share_friends_message

            CongratulationsDialogMileStoneDays(
                days = dialog.streakDay,
                badge = dialog.msg,
                message = shareMessage,
                onDoneClick = { viewModel.dismissActiveDialog() },
                onDismiss = { viewModel.dismissActiveDialog() },
            )
        }

        is DialogState.Failure -> {
            FailureDialog(
                description = dialog.msg,
                isFromSummary = dialog.showTryAgainButton,
                onTryAgainClick = { viewModel.dismissActiveDialog() },
                onDismiss = { viewModel.dismissActiveDialog() },
                onCloseClick = { viewModel.dismissActiveDialog() }
            )
        }

        DialogState.RestoreCheckIn -> {
            // Pay to restore always passes MOBILE_BALANCE to the caller and does not close the
            // dialog itself.
            RestoreCheckInDialog(
                onPayToRestoreClick = {
                    onPaymentOptionSelected(PaymentChannel.MOBILE_BALANCE)
                },
                onWatchAdsClick = { viewModel.onWatchAdsClick() },
                onCancelClick = { viewModel.dismissActiveDialog() },
                onDismiss = { viewModel.dismissActiveDialog() },
            )
        }

        DialogState.SwitchToPrimaryNumber -> {
            // The dialog is cleared before the caller navigates back.
            SwitchToPrimaryNumberDialog(onCloseClick = {
                viewModel.dismissActiveDialog()
                onBackToRewardScreen()
            })
        }

        // No dialog is composed when nothing is active.
        DialogState.None -> {}
    }
}
