/*
 * Shows a compass-style qibla screen. A view model supplies an angle, an offset value, an in-qibla
 * flag and a compatibility pair as flows, which are collected only while the lifecycle is active.
 * These values drive the animations and the choice of drawable. Startup first checks the location
 * settings, then initializes either at once or after the system settings dialog returns through an
 * intent-sender launcher. Each new angle or offset starts an animation coroutine, and the image is
 * redrawn from the animated rotation.
 */
package qibla

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import app.ui.common.logScreenViewEvent
import dimens.dp
import app.location.isLocationEnabled
import kotlinx.coroutines.launch
import app.location.observeLocationSettings
import app.resources.FaithKeys
import app.ui.theme.normalTextColor
import app.widgets.CustomSpacer
import app.widgets.TobBarStart
import app.widgets.normalText
import app.widgets.setSnackStateWithDefaultValuesOnWarning

@Composable
fun QiblaDirectionScreen(item: TilesListItem?, onBack: () -> Unit) {
    val viewModel: QiblaViewModel = hiltViewModel()
    val context = LocalContext.current

    // The State object is kept as well as its value, so the animation block can read later angle
    // values while it is still running.
    val angleState = remember { viewModel.angle }.collectAsStateWithLifecycle()
    val angle by angleState
    val compatibility by remember { viewModel.compatibility }.collectAsStateWithLifecycle()
    // remember keeps one Animatable for the life of the screen, seeded with the angle seen on
    // first composition; later angles reach it only through the animation launched below.
    val animatedRotation = remember { Animatable(angle) }
    val kiblatOffsetState = remember { viewModel.kiblatOffset }.collectAsStateWithLifecycle()
    val kiblatOffset by kiblatOffsetState
    val arrowRotation = remember { Animatable(kiblatOffset) }

    val inQibla by remember { viewModel.inQibla }.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // After the settings dialog, initialization happens only when the result is RESULT_OK; any
    // other result leaves the view model uninitialized.
    val resultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
            onResult = { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    viewModel.initialize(context)
                }
            },
        )

    BackHandler {
        onBack()
    }
    // This effect restarts for each new angle, but the job is launched in the composition scope,
    // so a restart does not cancel it and jobs can overlap.
    LaunchedEffect(angle) {
        scope.launch(block = NeedleAnimation(animatedRotation, angleState))
    }
    LaunchedEffect(compatibility) {
        // first acts as the show flag and second as the warning text.
        if (compatibility.first) {
            setSnackStateWithDefaultValuesOnWarning(message = compatibility.second)
        }
    }

    LaunchedEffect(kiblatOffset) {
        scope.launch(block = ArrowAnimation(arrowRotation, kiblatOffsetState))
    }
    // Initialize right away when location is on, otherwise ask the user to enable it first
    LaunchedEffect(Unit) {
        if (isLocationEnabled(context)) {
            viewModel.initialize(context)
        } else {
            // Two paths are passed: the first lambda hands an IntentSenderRequest to the launcher,
            // and the second calls initialize directly without the launcher.
            observeLocationSettings(context, { intentSenderRequest: IntentSenderRequest -> resultLauncher.launch(intentSenderRequest) }, { viewModel.initialize(context) })
        }
    }
    Column(
        modifier =
            Modifier
                .padding(top = dp(10))
                .fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // A null item gives the top bar an empty title rather than failing.
        TobBarStart(
            item?.tileName ?: "",
            {
                onBack()
            },
            backButtonTag = FaithKeys.getFaithPopupQiblahDirectionBackButton(),
        )
        CustomSpacer(height = 5)

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(
                bottom = dp(100)
            ), contentAlignment = Alignment.TopStart) {
            CustomSpacer(height = 5)
            // inQibla picks the selected or unselected drawable, so the highlight follows the flow
            // on each recomposition.
            Image(
                painter = painterResource(if (inQibla) R.drawable.qibla_direction_selected else R.drawable.qibla_direction_unselected),
                contentDescription = null,
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .size(dp(300))
                        .graphicsLayer(
                            rotationZ = -animatedRotation.value,
                            transformOrigin = TransformOrigin(0.5f, 0.5f),
                        ),
                contentScale = ContentScale.Fit,
            )

            normalText(modifier = Modifier.align(Alignment.BottomCenter), text = stringResource(R.string.rotate_your_phone_to_get_the_correct_direction), textColor = normalTextColor())
        }
    }
    // The event name is the localized screen title resolved from resources.
    logScreenViewEvent(stringResource(R.string.qibla_direction))
}
