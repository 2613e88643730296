/*
 * Shows the splash background and moves away from it once the view model marks the splash as
 * finished. SplashScreen collects four boolean flows from SplashViewModel. When the finished flag
 * becomes true, it runs the device checks in order and then either sets a view-model flag that
 * opens a dialog ending the app, or reports the logged-in state to the caller. A separate
 * coroutine asks the view model to switch language after one second.
 */
package app.splash

import android.app.Activity
import android.content.Context
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AppConfig
import app.ui.common.DeviceSecurity
import app.ui.common.logScreenViewEvent
import app.util.AppConstants
import com.galbenia.jazzworld.R
import dialogs.showHackAndCompatibilityDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nb.c0_2

@Composable
fun MainContent() {
    Surface(color = Color.Black, content = SplashComposables.splashLambda)
}

@Composable
fun SplashRoute(onSplashFinished: (Boolean) -> Unit, onLanguageSwitched: (Boolean) -> Unit) {
    SplashScreen(onSplashFinished = onSplashFinished, onLanguageSwitched = onLanguageSwitched)
}

@Composable
fun SplashScreen(
    viewModel: SplashViewModel = hiltViewModel(),
    onSplashFinished: (Boolean) -> Unit = {},
    onLanguageSwitched: (Boolean) -> Unit
) {
    // Each collectAsState makes the screen recompose when its flow emits, so the two dialog
    // branches below follow the view-model flags directly.
    val splashFinished: Boolean = viewModel.getSplashFinishedFlow().collectAsState().value
    val booleanValue: Boolean = viewModel.getLoggedInFlow().collectAsState().value
    val booleanValue2: Boolean = viewModel.getNavigationStateFlow().collectAsState().value
    val booleanValue3: Boolean = viewModel.getLanguageSwitchingFlow().collectAsState().value
    val androidResourceHandlerContext: Context = LocalContext.current
    MainContent()
    // This effect is keyed on the finished flag, so it restarts whenever that flag changes, and a
    // false value does nothing.
    LaunchedEffect(splashFinished) {
        if (splashFinished) {
            // Device integrity checks run before leaving the splash screen
            if (DeviceSecurity.handleRootDetection(androidResourceHandlerContext as Activity)) {
                viewModel.setNavigationState(true)
            } else if (DeviceSecurity.verifySignature() != "GuardNotChanged") {
                viewModel.setLanguageSwitching(true)
            } else {
                // booleanValue is the logged-in value captured by this composition when the effect
                // started.
                onSplashFinished.invoke(booleanValue)
            }
        }
    }
    // This effect is keyed on Unit, so it launches once each time the screen enters composition
    // rather than on every recomposition.
    LaunchedEffect(Unit) {
        launch(c0_2.b()) {
            delay(1000)
            viewModel.switchLanguage(androidResourceHandlerContext, onLanguageSwitched)
        }
    }
    logScreenViewEvent(AppConfig.splashScreenName)
    if (booleanValue2) {
        val stringResource: String = stringResource(R.string.alert_dialog_title)
        val compactivityUsecase = AppConstants.CompactivityUsecases.getCompactivityUsecase()
        val stringResource2: String = stringResource(R.string.ok)
        showHackAndCompatibilityDialog(
            androidResourceHandlerContext,
            true,
            stringResource,
            compactivityUsecase,
            stringResource2,
            { viewModel.finishApp(androidResourceHandlerContext) }
        )
    }
    // Both dialogs use the same title, button and finishApp action, and only the use-case text
    // differs.
    if (booleanValue3) {
        val stringResource3: String = stringResource(R.string.alert_dialog_title)
        val hackUsecase = AppConstants.CompactivityUsecases.getHackUsecase()
        val stringResource4: String = stringResource(R.string.ok)
        showHackAndCompatibilityDialog(
            androidResourceHandlerContext,
            true,
            stringResource3,
            hackUsecase,
            stringResource4,
            { viewModel.finishApp(androidResourceHandlerContext) }
        )
    }
}
