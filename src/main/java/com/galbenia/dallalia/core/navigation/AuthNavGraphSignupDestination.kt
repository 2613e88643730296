package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.signup.ui.SignupScreen
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel

/**
 * Destination content of the auth graph that shows the signup screen.
 */
internal class AuthNavGraphSignupDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Composable body run by the navigation host for the signup destination.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val onBackClick = remember(navController) {
            { safePopBackStack(navController) }
        }
        // Builds the same OTPVerificationRoute as the phone login screen, so both flows reach one
        // verification destination. A missing otp is sent as an empty string.
        val onOtpClick = remember(navController) {
            { otpData: OTPNavArgs ->
                safeNavigate(
                    navController,
                    OTPVerificationRoute(
                        otpType = otpData.otpType.name,
                        signUpFrom = otpData.signUpFrom,
                        phoneOrEmail = otpData.phoneOrEmail,
                        otp = otpData.otp ?: ""
                    ),
                )
            }
        }
        // The view model is scoped to this back stack entry, so signup state lasts across
        // recomposition but not past popping.
        val signUpViewModel: SignUpViewModel = hiltViewModel()
        SignupScreen(
            onCloseClick = onBackClick,
            onContinuePress = onOtpClick,
            viewModel = signUpViewModel
        )
    }
}
