/*
 * Turns navigation events from the OTP view model into screen callbacks. A back event just calls
 * onBackPress. A continue event reads the latest UI state and the view model's otpType. From these
 * it builds navigation arguments and picks one of three routes: password reset, sign-up or login.
 */
package com.galbenia.dallalia.features.otpVerification.ui

import androidx.compose.runtime.State
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.entity.OtpVerificationNavArgs
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationNavigationEvent
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.UIFlowState
import kotlinx.coroutines.flow.FlowCollector

internal class OtpVerificationNavigationEventCollector(
    private val onBackPress: () -> Unit,
    private val viewModel: OTPVerificationViewModel,
    private val onPasswordReset: (OtpVerificationNavArgs) -> Unit,
    private val onSignUpPress: (OtpVerificationNavArgs) -> Unit,
    private val onLoginPress: (OtpVerificationNavArgs) -> Unit,
    private val uiState: State<UIFlowState>
) : FlowCollector<OTPVerificationNavigationEvent> {
    override suspend fun emit(value: OTPVerificationNavigationEvent) {
        when (value) {
            is OTPVerificationNavigationEvent.NavigateBack -> {
                onBackPress.invoke()
            }

            is OTPVerificationNavigationEvent.ContinuePress -> {
                // The state is read when the event arrives, so the arguments carry whatever result
                // the last verify call stored.
                val uiState = uiState.value
                val apiResult = uiState.apiResult
                // otpType is matched against plain strings. Any other value, including null, falls
                // through to the login branch. The password-reset route always passes
                // SignUpType.EMAIL, whatever signUpFrom holds.
                if(viewModel.otpType == "PASSWORD_RESET") {
                    onPasswordReset.invoke(
                        OtpVerificationNavArgs(
                            signupToken = apiResult?.signupToken ?: "",
                            signUpFrom = SignUpType.EMAIL,
                            phoneOrEmail = viewModel.phoneOrEmail
                        )
                    )
                } else if (viewModel.otpType == "SIGNUP") {
                    // If no result is stored yet, the token becomes an empty string rather than
                    // null.
                    onSignUpPress.invoke(
                        OtpVerificationNavArgs(
                            signupToken = apiResult?.signupToken ?: "",
                            signUpFrom = viewModel.signUpFrom,
                            phoneOrEmail = viewModel.phoneOrEmail
                        )
                    )
                }else {
                    // The login route gets only tokens, with an empty string for each missing one;
                    // phoneOrEmail and signUpFrom are left at their defaults.
                    onLoginPress.invoke(
                        OtpVerificationNavArgs(
                            accessToken = apiResult?.signupToken ?: "",
                            refreshToken = apiResult?.refreshToken ?: ""
                        )
                    )
                }

            }
        }
    }
}
