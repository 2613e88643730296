/*
 * Shows a full-screen splash with background and logo, and decides when to leave it. SplashScreen
 * collects two view-model flows and the host activity's update flag as Compose state. A keyed
 * effect then reports the login state through onSplashFinished, while a one-time effect waits a
 * second before the language switch.
 */
package com.galbenia.jazzworld.presentation.ui.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.utils.NetworkUtils as NetworkConnectivity
import app.ui.common.logScreenViewEvent as trackScreen
import app.analytics.AnalyticsEvents
import app.splash.SplashViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MainContent() {
    Surface(color = Color.Black) {
        // The background painter is scaled with Crop, so it covers the whole column while keeping
        // its aspect ratio; the column centres the logo both ways.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(R.drawable.ic_app_background),
                    contentScale = ContentScale.Crop
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(h = 5)
            Image(
                painter = painterResource(R.drawable.simosa_name_icon),
                contentDescription = "login_logo",
                modifier = Modifier.width(150.dp).height(150.dp)
            )
        }
    }
}

/**
 * Forwards both callbacks and leaves the view model parameter at its default, so Hilt supplies
 * SplashViewModel2.
 */
@Composable
fun SplashRoute(onSplashFinished: Function1<Boolean, Unit>, onLanguageSwitched: Function1<LayoutDirection, Unit>) {
    SplashScreen(onSplashFinished = onSplashFinished, onLanguageSwitched = onLanguageSwitched)
}

@Composable
fun SplashScreen(
    splashViewModel: SplashViewModel2 = hiltViewModel(),
    onSplashFinished: Function1<Boolean, Unit> = {},
    onLanguageSwitched: Function1<LayoutDirection, Unit>
) {
    val isSuccess: Boolean = splashViewModel.splashFinishedFlow.collectAsState().value
    // isUserLogin is not an effect key, so onSplashFinished gets the value captured when the
    // effect below last restarted.
    val isUserLogin: Boolean = splashViewModel.loggedInFlow.collectAsState().value
    // If the context is not a MainActivity, updateChecked falls back to true and only isSuccess
    // gates finishing.
    val context = LocalContext.current
    // the host's in-app update check (MainActivity.updateChecked)
    val updateChecked: Boolean = (context as? MainActivity)?.updateChecked?.collectAsState()?.value ?: true
    MainContent()
    // Keyed on isSuccess and the update check, so the effect runs again each time either changes and
    // not on every recomposition.
    LaunchedEffect(isSuccess, updateChecked) {
        // Finishes when the view model reports success while no network is available; with a
        // connection, once the host's update check has answered as well.
        if (isSuccess && (updateChecked || !NetworkConnectivity.isNetworkAvailable(context))) {
            // Example: isSuccess true, network up, updateChecked false does nothing; when the flag
            // turns true the effect restarts and this call runs.
            onSplashFinished(isUserLogin)
        }
    }
    LaunchedEffect(Unit) {
        // Keeps the splash visible for a second before the view model continues.
        launch(Dispatchers.Main) {
            delay(1000L)
            splashViewModel.switchLanguage(context, onLanguageSwitched)
        }
    }
    // Called from the composable body rather than an effect, so it is invoked on every
    // recomposition, such as each flow emission.
    trackScreen(AnalyticsEvents.splashScreenEvent())
}
