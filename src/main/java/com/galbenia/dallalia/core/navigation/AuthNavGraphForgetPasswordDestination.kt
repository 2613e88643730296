package com.galbenia.dallalia.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.features.forgetPassword.ui.ForgetPasswordScreen
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel

/**
 * Forget password destination content; a sent OTP leads to the OTP verification screen.
 */
internal class AuthNavGraphForgetPasswordDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Scoped to this back stack entry, so state survives recomposition but is dropped when the
        // entry is popped.
        val viewModel: ForgetPasswordViewModel = hiltViewModel()

        ForgetPasswordScreen(
            onBackPress = remember(navController) {
                { safePopBackStack(navController) }
            },
            onContinuePress = remember(navController) {
                { otpData ->
                    navController.safeNavigate(
                        OTPVerificationRoute(
                            otpType = otpData.otpType.name,
                            signUpFrom = otpData.signUpFrom,
                            phoneOrEmail = otpData.phoneOrEmail,
                            otp = otpData.otp ?: ""
                        )
                    )
                }
            },
            viewModel = viewModel
        )
    }
}
