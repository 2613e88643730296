/*
 * Turns forgot-password navigation events into the screen's callbacks: NavigateBack calls
 * onBackPress, and ContinuePress builds OTP screen arguments and passes them to onContinuePress.
 * The UI state is read when each event is collected, so the arguments use the email and API result
 * current at that moment.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.runtime.State
import com.galbenia.dallalia.common.constants.Constant
import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordNavigationEvent
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.UIStateFlow
import kotlinx.coroutines.flow.FlowCollector

internal class ForgetPasswordNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val onContinuePress: (OTPNavArgs) -> Unit,
    private val uiState: State<UIStateFlow>
) : FlowCollector<ForgetPasswordNavigationEvent> {

    override suspend fun emit(value: ForgetPasswordNavigationEvent) {
        when (value) {
            is ForgetPasswordNavigationEvent.NavigateBack -> {
                onBackPress()
            }
            is ForgetPasswordNavigationEvent.ContinuePress -> {
                val email = uiState.value.email
                // This path always passes the password-reset OTP type and the email sign-up type.
                val comingFrom = OtpType.PASSWORD_RESET
                val signUpType = SignUpType.EMAIL
                // The plain OTP is only passed along on development servers
                val unhashedOtp = if (Utils.isDevUrl(Constant.BASE_URL)) {
                    // A null apiResult also leaves the plain OTP null.
                    uiState.value.apiResult?.unhashedOtp
                } else {
                    null
                }
                // Arguments are positional, ordered email, OTP type, sign-up type, plain OTP.
                val args = OTPNavArgs(
                    email,
                    comingFrom,
                    signUpType,
                    unhashedOtp
                )
                onContinuePress(args)
            }
        }
    }
}
