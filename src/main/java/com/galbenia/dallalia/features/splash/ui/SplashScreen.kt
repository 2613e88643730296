/*
 * Shows a full-screen splash image while SplashViewModel decides where the app should go at
 * start-up. The composable passes the incoming tokens to the view model, asks it to check again,
 * and turns each navigation state it emits into one of the caller's callbacks. The NoInternet
 * state keeps the user on this screen and shows a retry dialog. Loading does nothing.
 */
package com.galbenia.dallalia.features.splash.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.ErrorRetryDialog
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashNavigationState
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel

@Composable
fun SplashScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToSignupOnboarding: (String) -> Unit,
    onNavigateToOnboarding: (String) -> Unit,
    onAuthInvalid: () -> Unit,
    onServerError: (String) -> Unit = {},
    onNavigateToSignup: () -> Unit = {},
    accessToken: String,
    refreshToken: String,
    viewModel: SplashViewModel = hiltViewModel()
) {
    val navigationState by viewModel.navigationState.collectAsState()

    // The effect is keyed on both tokens, so it runs again only when either token changes, not on
    // every recomposition. Within it, saveTokens is always called before resetAndCheck.
    LaunchedEffect(accessToken, refreshToken) {
        viewModel.saveTokens(accessToken, refreshToken)
        viewModel.resetAndCheck()
    }

    // The effect is keyed on the collected state, so each new state runs its callback once. A
    // recomposition that sees the same state does not run the callback again.
    LaunchedEffect(navigationState) {
        when (val state = navigationState) {
            is SplashNavigationState.NavigateToSignupOnboarding -> onNavigateToSignupOnboarding(state.fullName)
            is SplashNavigationState.NavigateToLogin -> onNavigateToLogin()
            is SplashNavigationState.AuthInvalid -> onAuthInvalid()
            is SplashNavigationState.NavigateToSignup -> onNavigateToSignup()
            is SplashNavigationState.NavigateToHome -> onNavigateToHome()
            is SplashNavigationState.NavigateToOnboarding -> onNavigateToOnboarding(state.fullName)
            is SplashNavigationState.ServerError -> onServerError(state.message)
            is SplashNavigationState.NoInternet -> { /* Dialog is shown below */ }
            is SplashNavigationState.Loading -> {}
        }
    }

    // Show No Internet dialog
    val currentState = navigationState
    // The delegated state is read into a local so the is-check can smart cast. The dialog stays in
    // composition for as long as the state is NoInternet, and Retry calls viewModel.retry().
    if (currentState is SplashNavigationState.NoInternet) {
        ErrorRetryDialog(
            title = stringResource(R.string.no_internet_title),
            message = stringResource(R.string.no_internet_check_network),
            onRetry = { viewModel.retry() },
            confirmLabel = stringResource(R.string.ok)
        )
    }

    // Fullscreen background image only
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Crop keeps the image's aspect ratio while filling the screen, so it trims any overflow.
        // A null contentDescription marks the image as decorative.
        Image(
            painter = painterResource(R.drawable.splash_screen),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
