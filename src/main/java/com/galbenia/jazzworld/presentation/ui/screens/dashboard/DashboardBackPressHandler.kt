/*
 * Handles a back press by closing one dialog per press in a fixed priority order. It reads the
 * dialog flags from Compose state and sends each change through the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

// Back press: closes the topmost open dialog, otherwise leaves the app when allowed.
internal class DashboardBackPressHandler(
    private val dashboardViewModel: DashboardViewModel,
    private val showExploreDialog: Boolean,
    private val showExploreDialogEvent: (Boolean) -> Unit,
    private val context: Context,
    private val addNumberSettingDialog: State<Boolean>,
    private val showSwitchNumberDialog: State<Boolean>,
    private val otpDialogDataNew: State<OtpUiData>,
) : () -> Unit {
    override fun invoke() {
        // Only the first true branch runs, so if several dialogs are open, one press closes just
        // the highest one in this order. If no branch matches, the press does nothing.
        when {
            addNumberSettingDialog.value -> {
                dashboardViewModel.setAddNumberSettingDialog(false)
            }
            showSwitchNumberDialog.value -> {
                dashboardViewModel.setShowSwitchNumberDialog(false)
            }
            // Closes the OTP dialog by copying its current data with isOpen set to false, so the
            // other fields are kept.
            otpDialogDataNew.value.isOpen -> {
                dashboardViewModel.run {
                    updateOtpDialogData(otpDialogDataNew
                        .value
                        .copy(isOpen = false))
                }
            }

            // This is a plain Boolean captured at construction, so it holds the value from when
            // the handler was built, not a live state.
            showExploreDialog -> {
                showExploreDialogEvent(false)
            }

            // The context must be an Activity or the cast throws; finishAffinity then closes this
            // activity and those below it in the task.
            dashboardViewModel.canExitApp() -> {
                (context as Activity)
                    .finishAffinity()
            }
        }
    }
}
