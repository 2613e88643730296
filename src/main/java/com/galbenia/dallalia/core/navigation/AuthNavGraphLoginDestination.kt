package com.galbenia.dallalia.core.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.dallalia.AuthTokens
import com.galbenia.dallalia.DallaLiaConfig
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel
import com.galbenia.dallalia.features.login.ui.LoginScreen

// region Composable lambda for LoginScreen
internal class AuthNavGraphLoginDestination(
    private val navController: NavHostController,
    private val authTokens: AuthTokens,
    private val userSession: UserSession,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Login destination for the auth graph, wiring the Google auth view model and the navigation
     * callbacks into LoginScreen.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val viewModel = hiltViewModel<GoogleAuthViewModel>()
        val uiState = viewModel.uiState.collectAsState()
        val activity = LocalContext.current as Activity
        // True only when login is the root of the back stack, so the back handler is active just
        // then.
        val isFirstDestination: Boolean = navController.previousBackStackEntry == null
        // With nothing to go back to, back restarts the flow from the splash screen
        BackHandler(isFirstDestination) {
            navController.navigate(SplashRoute(true)) {
                // popUpTo(0) with inclusive clears the whole back stack, leaving the splash screen
                // as the only entry.
                popUpTo(0) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
        // Keyed on the view model and controller so the same effect object is reused across
        // recompositions and the launched effect does not restart.
        val loginEffect = remember(viewModel, navController) {
            AuthNavGraphLoginNavigationEffect(viewModel, navController)
        }
        LaunchedEffect(Unit, loginEffect)
        val loginUiState = uiState.value
        val isGoogleSsoEnabled = DallaLiaConfig.isGoogleSsoEnabled
        // Guest sessions and empty tokens never count as an existing session, and the standalone
        // build always reports none.
        val isAnySessionExists =
            !SdkBuildFlags.isStandaloneApp && authTokens.accessToken.isNotEmpty() && !userSession.isGuestUser
        // Any login type other than "phone" falls through to the email route.
        val onLoginWith: (String) -> Unit = { loginType ->
            if (loginType == "phone") {
                navController.safeNavigate(LoginWithPhoneRoute)
            } else {
                navController.safeNavigate(LoginWithEmailRoute)
            }
        }
        val onSignupClick: () -> Unit = {
            navController.safeNavigate(SignupRoute)
        }
        val onGoogleSignInClick: () -> Unit = {
            viewModel.signInWithGoogle(activity)
        }
        val onDismissAccountDeleted: () -> Unit = {
            viewModel.dismissAccountDeletedDialog()
        }
        // Same stack reset as the back handler, so opening splash from the screen leaves no login
        // entry behind.
        val onOpenSplash: () -> Unit = {
            navController.navigate(SplashRoute(true)) {
                popUpTo(0) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
        LoginScreen(
            onLoginWith,
            onSignupClick,
            onGoogleSignInClick,
            loginUiState,
            onDismissAccountDeleted,
            isAnySessionExists,
            isGoogleSsoEnabled,
            onOpenSplash
        )
    }
}
// endregion
