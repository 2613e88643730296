/*
 * Shows a bottom sheet with a compass dial and a Qibla image, each rotated by an Animatable that
 * follows an angle streamed from QiblaViewModel. On first composition it fetches the Qibla
 * direction if GPS is already on. Otherwise it passes a settings launcher and a fallback action to
 * checkLocationEnabled, and the launcher's callback fetches once the settings screen returns OK.
 * Two further view model streams pick the top icon and trigger a snackbar when the device is
 * reported incompatible.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import android.app.Activity.RESULT_OK
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.shared.permissions.checkLocationEnabled
import app.ui.theme.ThemeColors
import accessibility.ContentDescriptions
import dimens.responsiveDp
import kotlinx.coroutines.launch
import utils.ShopPopUpOpenCloseModel

@Composable
fun QiblaDirectionDialog(showQiblaDirection: Boolean, onDismiss: () -> Unit = {}) {

    // When false, nothing below is composed. No view model is obtained, no effect starts, and
    // switching to false removes the sheet and cancels its effects.
    if (showQiblaDirection) {
        // When values get changed, view will get refresh.
        val viewModel = hiltViewModel<QiblaViewModel>()

        val context = LocalContext.current

        // remember keeps the same flow instance across recompositions, so collection is not
        // restarted each frame. The State object itself is kept rather than delegated so the
        // animator can receive it.
        val angleComplass = remember { viewModel.complassAngleFlow() }.collectAsStateWithLifecycle()
        val deviceNotCompatible by remember { viewModel.deviceNotCompatibleFlow() }
            .collectAsStateWithLifecycle()

        // The starting value is read once, so the dial opens at the current angle instead of
        // turning from zero. After that it moves only through the effect keyed on the angle.
        val animatableComplassRotation =
            remember { Animatable(initialValue = angleComplass.value) }

        val angleQibla = remember { viewModel.qiblaAngleFlow() }.collectAsStateWithLifecycle()
        val highlightQibla by remember { viewModel.highlightQiblaFlow() }.collectAsStateWithLifecycle()

        val animatableQiblaRotation =
            remember { Animatable(initialValue = angleQibla.value) }

        val coroutineScope = rememberCoroutineScope()

        //region// Turn on GPS (Location)
        val settingResultRequest =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult()
            ) {
                // Only an OK result fetches. If the user cancels, the angles keep whatever values
                // the view model already holds.
                if (it.resultCode == RESULT_OK) {
                    viewModel.fetchQiblaDirection(context)
                }
            }

        //endregion

        /* This launch effect is responsible for animation in compass. Every time there is a small movement it'll animate. */
        LaunchedEffect(key1 = angleComplass.value) {
            // The job runs in the composition-wide scope rather than the effect's own coroutine. A
            // new angle therefore cancels only the effect and not the animation already launched,
            // and jobs live until the sheet leaves composition.
            coroutineScope.launch(
                block = QiblaCompassAngleAnimator(
                    animatableComplassRotation,
                    angleComplass
                )
            )
        }

        // The key is the whole pair: first is the flag and second the message. An equal pair
        // emitted again does not restart the effect, so the same snackbar is not repeated.
        LaunchedEffect(key1 = deviceNotCompatible) {
            if (deviceNotCompatible.first) {
                showSnackBar(message = deviceNotCompatible.second)
            }
        }

        /* This launch effect is responsible for animation in qibla. Every time there is a small movement it'll animate. */
        LaunchedEffect(key1 = angleQibla.value) {
            // Same pattern as the compass effect, applied to the Qibla image's own Animatable and
            // angle.
            coroutineScope.launch(
                block = QiblaAngleAnimator(
                    animatableQiblaRotation,
                    angleQibla
                )
            )
        }

        // The Unit key runs this once each time the sheet enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            if (ShopPopUpOpenCloseModel.isGPSEnabled(context)) {
                viewModel.fetchQiblaDirection(context)
            } else {
                // The launcher is passed so that a location-settings resolution reports back to
                // the RESULT_OK callback above.
                context.checkLocationEnabled(
                    QiblaLocationSettingLauncher(settingResultRequest),
                    QiblaEnableLocationAction(viewModel, context)
                )
            }
        }

        CustomBottomSheetDialog(
            onDismiss = onDismiss,
            cornerRadius = 24,
            backgroundColor = ThemeColors.bottomSheetBackground()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = responsiveDp(500)),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                //region Back button and center text.
                TobBarCenter(
                    title = stringResource(R.string.qibla_direction),
                    contentDescription = ContentDescriptions.topBarContentDescription(),
                    onBackClicked = onDismiss
                )

                //endregion

                CustomSpacer(h = 5)

                // The icon switches between the selected and grey drawables whenever
                // highlightQibla changes.
                Image(
                    painter = painterResource(
                        id = if (highlightQibla) {
                            R.drawable.ic_qibla_selected
                        } else {
                            R.drawable.ic_qibla_grey
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(responsiveDp(100)),
                    contentScale = ContentScale.FillBounds
                )

                CustomSpacer(h = 5)

                // Both images are centred, and the compass, drawn second, sits on top. At 200
                // against 250 it leaves the Qibla ring visible around its edge.
                Box(contentAlignment = Alignment.Center) {

                    // Rotated by the positive animated value about its centre, the default pivot
                    // for rotate.
                    Image(
                        painter = painterResource(id = R.drawable.ic_qibla),
                        contentDescription = null,
                        modifier = Modifier
                            .size(responsiveDp(250))
                            .rotate(animatableQiblaRotation.value),
                        contentScale = ContentScale.FillBounds
                    )

                    // The rotation uses the negated value, so an animated 30 turns the dial 30
                    // degrees counterclockwise. The explicit 0.5/0.5 origin keeps it spinning
                    // about its centre like the image beneath.
                    Image(
                        painter = painterResource(id = R.drawable.ic_compass),
                        contentDescription = null,
                        modifier = Modifier
                            .size(responsiveDp(200))
                            .graphicsLayer(
                                rotationZ = -animatableComplassRotation.value,
                                transformOrigin = TransformOrigin(
                                    pivotFractionX = .5f,
                                    pivotFractionY = .5f
                                )
                            ),
                        contentScale = ContentScale.FillBounds
                    )
                }

                CustomSpacer(h = 10)

                // This prompt is a literal string with an embedded line break, not a string
                // resource.
                customNormalText(
                    text = "Rotate your phone to get\nthe correct direction",
                    textColor = ThemeColors.hintTextColor()
                )

                // The larger bottom spacer keeps the text off the sheet's lower edge inside the
                // 500 height cap.
                CustomSpacer(h = 20)
            }
        }
    }
}
