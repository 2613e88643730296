package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.entity.OTPNavArgs
import com.galbenia.dallalia.features.login.ui.phone.PhoneLoginScreen
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel

/**
 * Destination content of the auth graph that shows the phone login screen.
 */
internal class AuthNavGraphLoginWithPhoneDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Composable body run by the navigation host for this destination.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on navController so the lambda keeps its identity across recompositions and
        // PhoneLoginScreen is not recomposed for a new callback. A null otp becomes an empty
        // string because OTPVerificationRoute takes a non-null value.
        val navigateToOtpVerification = remember(navController) {
            { otpData: OTPNavArgs -> safeNavigate(navController, OTPVerificationRoute(otpType = otpData.otpType.name, signUpFrom = otpData.signUpFrom, phoneOrEmail = otpData.phoneOrEmail, otp = otpData.otp?: "")) }
        }
        val navigateToForgetPassword = remember(navController) {
            { safeNavigate(navController, ForgetPasswordRoute) }
        }
        val onBackClick = remember(navController) {
            { safePopBackStack(navController) }
        }
        // hiltViewModel scopes the view model to this back stack entry, so it survives
        // recomposition and is cleared when the entry is popped.
        val phoneLoginViewModel: PhoneLoginViewModel = hiltViewModel()
        PhoneLoginScreen(
            onContinuePress = navigateToOtpVerification,
            onForgetPasswordPress = navigateToForgetPassword,
            onBackPress = onBackClick,
            viewModel = phoneLoginViewModel
        )
    }
}
