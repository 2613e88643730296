package app.checkin.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.util.expireDashboardCache
import app.dailyreward3.DailyRewardViewModel
import checkin.dialog.DailyRewardUiState
import checkin.dialog.DialogState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse

@Composable
fun DranoTecDialogHost(
    dialogUiState: DailyRewardUiState,
    onPaymentOptionSelected: (PaymentChannel) -> Unit,
    onBackToRewardScreen: () -> Unit,
    viewModel: DailyRewardViewModel
){
    val context = LocalContext.current
    // This is collected on every recomposition, whatever dialog is active, so the share message is
    // ready when the milestone dialog opens.
    val response = viewModel.getCustomerNamesFlow().collectAsStateWithLifecycle()

    when (val dialog = dialogUiState.activeDialog) {

        is DialogState.CheckInLevelReward -> {
            CheckInLevelRewardCongratulationDialog(
                level = dialog.level,
                onDismissRequest = { viewModel.dismissActiveDialog() },
                rewardData = dialog.reward
            )
        }

        is DialogState.PaymentSuccess -> {
            // On dismiss, the dashboard cache is expired before the dialog is cleared and the
            // streak preview is advanced.
            PaymentSuccessDialog(
                amount = dialog.amount,
                payVia = dialog.payVia,
                onDismissRequest = {
                    expireDashboardCache(context)
                    viewModel.dismissActiveDialog()
                    viewModel.incrementStreakPreview()
                }
            )
        }

        is DialogState.CheckInRestoreCongratulation -> {
            CheckInRestoreCongratulationDialog(
                dayCheckIn = dialog.dayCheckIn,
                isDayCheckIn = dialog.isDayCheckIn,
                onDismissRequest = { viewModel.dismissActiveDialog() }
            )
        }

        is DialogState.MissedCheckIn -> {
            // Restore and close both only dismiss the dialog here.
            MissedCheckInOopsContent(
                isMustRestore = dialog.isMustRestore,
                remainingHours = dialog.remainingHours,
                streakDay = dialog.streakDay,
                onRestoreClick = { viewModel.dismissActiveDialog() },
                onCloseClick = { viewModel.dismissActiveDialog() },
            )
        }

        is DialogState.CongratulationsMilestone -> {
            var shareMessage: String? = null
            // The safe cast yields null when the collected value is not a
            // DailyRewardShareMessagesResponse, so the dialog then gets a null shareMessage.
            val singleData = response.value as? DailyRewardShareMessagesResponse
            shareMessage = singleData?.share_friends_message

            CongratulationsDialog(
                streakDay = dialog.streakDay,
                message = dialog.msg,
                shareMessage = shareMessage,
                onNavigate = { viewModel.dismissActiveDialog() },
                onCloseClick = { viewModel.dismissActiveDialog() },
            )
        }

        is DialogState.Failure -> {
            showFailureDialog(
                message = dialog.msg,
                showTryAgainBtn = dialog.showTryAgainButton,
                onTryAgain = { viewModel.dismissActiveDialog() },
                onDismiss = { viewModel.dismissActiveDialog() },
                onCloseClick = { viewModel.dismissActiveDialog() }
            )
        }

        DialogState.RestoreCheckIn -> {
            // Add Balance goes to the caller's payment handler with MOBILE_BALANCE and leaves this
            // dialog open. Only close and back dismiss it.
            restoreCheckInDialog(
                onAddBalance = {
                    onPaymentOptionSelected(PaymentChannel.MOBILE_BALANCE)
                },
                onRefreshPage = { viewModel.onWatchAdsClick() },
                onCloseClick = { viewModel.dismissActiveDialog() },
                onBackClick = { viewModel.dismissActiveDialog() },
            )
        }

        DialogState.SwitchToPrimaryNumber -> {
            // Closing both dismisses the dialog and returns the caller to the reward screen.
            switchToPrimaryNumberDialog(onCloseClick = {
                viewModel.dismissActiveDialog()
                onBackToRewardScreen()
            })
        }

        // No dialog is shown.
        DialogState.None -> {}
    }
}
