package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.common.constants.OtpType
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.entity.OtpVerificationNavArgs
import com.galbenia.dallalia.features.otpVerification.ui.OTPVerificationScreen
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel

/**
 * Destination content of the auth graph that shows the OTP verification screen.
 */
internal class AuthNavGraphOtpVerificationDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val viewModel: OTPVerificationViewModel = hiltViewModel()
        val onBackClick = remember(navController) {
            { safePopBackStack(navController) }
        }
        // A password reset returns to email login; every other OTP type returns to LoginRoute.
        // popUpTo with inclusive removes any existing copy of the target from the stack, so only
        // the newly pushed instance stays on top.
        val navigateToLogin = remember(navController) {
            { otpType: OtpType ->
                if (otpType == OtpType.PASSWORD_RESET) {
                    safeNavigate(navController, LoginWithEmailRoute) {
                        popUpTo(LoginWithEmailRoute) { inclusive = true }
                    }
                } else {
                    safeNavigate(navController, LoginRoute) {
                        popUpTo(LoginRoute) { inclusive = true }
                    }
                }
                // Gives the if/else branches a Unit result, so the lambda's type matches what the
                // screen's callback expects.
                Unit
            }
        }
        // Any signUpFrom other than PHONE, including null, is sent as EMAIL. A missing token or
        // contact value becomes an empty string.
        val navigateToDisplayName = remember(navController) {
            { otpResponse: OtpVerificationNavArgs ->
                safeNavigate(
                    navController,
                    DisplayNameRoute(
                        signupToken = otpResponse.signupToken ?: "",
                        signUpFrom = if (otpResponse.signUpFrom != SignUpType.PHONE) {
                            SignUpType.EMAIL
                        } else {
                            SignUpType.PHONE
                        },
                        phoneOrEmail = otpResponse.phoneOrEmail ?: "",
                        fullName = null,
                    ),
                )
            }
        }
        // Unlike the display name route, signUpFrom is passed through unchanged here.
        val navigateToResetPassword = remember(navController) {
            { otpResponse: OtpVerificationNavArgs ->
                safeNavigate(
                    navController,
                    ResetPasswordRoute(
                        resetPasswordToken = otpResponse.signupToken ?: "",
                        signUpFrom = otpResponse.signUpFrom,
                        phoneOrEmail = otpResponse.phoneOrEmail ?: "",
                    ),
                )
            }
        }
        val navigateToMainScreen = remember(navController) {
            { _: OtpVerificationNavArgs ->
                safeNavigate(navController, MainScreenRoute()) {
                    // popUpTo(0) with inclusive clears the whole back stack, so pressing back from
                    // the main screen cannot return into the auth flow. launchSingleTop prevents a
                    // duplicate main screen if this is triggered twice.
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        OTPVerificationScreen(
            onBackPress = onBackClick,
            onCloseClick = navigateToLogin,
            onSignUpPress = navigateToDisplayName,
            onPasswordReset = navigateToResetPassword,
            onLoginPress = navigateToMainScreen,
            viewModel = viewModel
        )
    }
}
