/*
 * Handles number-verification states by updating a shared loading flag, showing an error snackbar,
 * or setting the OTP dialog state in SosViewModel. The class is itself a suspend function, so a
 * caller can pass each VerifyNumberState straight to invoke. On success it reads the current
 * save-user action from the view model's state flow, maps it to a request type, and gives the view
 * model an open OTP dialog model.
 */
package app.sos

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.data.manager.DataManager
import app.dailyreward.events.VerifyNumberState
import app.ui.theme.snackbarErrorColor
import app.widgets.setSnackStateWithDefaults

/**
 * The caller owns isLoading; this handler only writes to it.
 */
class SosEventHandler(
    private val viewModel: SosViewModel,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val enteredOtpValue: State<String>
) : suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(event: VerifyNumberState) {
        when (event) {
            is VerifyNumberState.Loading -> {
                setLoadingVisible(isLoading, true)
            }

            is VerifyNumberState.Success -> {
                setLoadingVisible(isLoading, false)
                val screenName =
                    if (viewModel.uiStateFlow.value.sosSaveUserModel?.action == "delete") null else context.getString(
                        R.string.when_sos_button_tap
                    )
                // If the save model or its action is null, the request type becomes an empty
                // string, because the fallback reads the same null again; for example, "edit"
                // becomes "sosedit".
                var action: String? = viewModel.uiStateFlow.value.sosSaveUserModel?.action
                // Known actions map to their analytics event names; anything else passes through unchanged
                action = when (action) {
                    "add" -> "sosadd"
                    "edit" -> "sosedit"
                    "delete" -> "sosdelete"
                    else -> viewModel.uiStateFlow.value.sosSaveUserModel?.action ?: ""
                }
                // The phone number is the parent user's msisdn, or an empty string if there is no
                // parent data. The event's verification response is passed along unchanged.
                val otpData = OtpUiData(
                    phoneNumber = DataManager.getInstance().getParentUserData()?.msisdn ?: "",
                    requestType = action,
                    isOpen = true,
                    title = context.getString(R.string.verification_code),
                    verifyNumberResponse = event.varifyNumberResponse
                )
                viewModel.setOtpUiState(otpData)
            }

            is VerifyNumberState.Error -> {
                // The error message is shown first, and then the loading flag is cleared.
                setSnackStateWithDefaults(
                    description = event.errorMessage,
                    backgroundColor = snackbarErrorColor,
                )
                setLoadingVisible(isLoading, false)

            }

            is VerifyNumberState.Idle -> {
                // Nothing to do while idle
            }
        }
    }
}
