/*
 * Shows a full-screen dialog that counts down three seconds next to an analog clock face and then
 * sends an SOS SMS through SosViewModel. The SMS carries the user's name, the msisdn and a maps
 * link. Location is fetched in a separate effect once coarse and fine location permission is
 * granted. The result goes into state that the countdown effect reads only when it reaches zero.
 * The cancel button calls onDismiss and logs a cancel event, while completion calls
 * onCountDownFinished and logs an "all" event.
 */
package app.sosalert

import android.Manifest
import android.location.Location
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AppConfig
import app.analytics.ScreenSource
import app.location.ensurePermissions
import app.presentation.components.RoundedGradientButton
import app.sos.SosViewModel
import app.ui.common.customClickable
import app.ui.common.drawClockHand
import app.ui.common.logScreenViewEvent
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.buildMapsUrl
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.delay
import java.util.Calendar

@Composable
fun AnalogClock() {
    // The Calendar is created once per composition and never updated, so the hands show the time
    // the clock was first composed and do not advance.
    val calendar = remember {
        Calendar.getInstance()
    }
    Canvas(
        modifier = Modifier
            .semantics { contentDescription = "sosTimer_clockImage" }
            .size(scaledDp(180))
            .padding(scaledDp(30))
    ) {
        val androidCalendar = calendar
        // Calendar.HOUR is the 12-hour field (0–11), which matches 30 degrees per hour on the
        // face.
        val hours = androidCalendar[Calendar.HOUR]
        val minutes = androidCalendar[Calendar.MINUTE]
        val seconds = androidCalendar[Calendar.SECOND]

        // The filled disk uses half the smaller side, so the face fits the padded canvas even when
        // it is not square.
        drawCircle(
            center = center,
            radius = size.minDimension / 2,
            color = ColorPalette.clockFaceColor()
        )
        // With no radius or center given, this outline uses the same default geometry as the disk
        // above, in the same color.
        drawCircle(
            color = ColorPalette.clockFaceColor(),
            style = Stroke(width = 5.dp.toPx())
        )

        // Draw hour hand
        drawClockHand(
            0.5f,
            (hours + minutes / 60.0) * 30.0,
            ColorPalette.clockHandColor(),
            8.dp.toPx()
        )

        // Draw minute hand
        drawClockHand(
            0.7f,
            (minutes + seconds / 60.0) * 6.0,
            ColorPalette.clockHandColor(),
            6.dp.toPx()
        )
    }
}

@Composable
fun EmergencyAlertDialog(
    viewModel: SosViewModel = hiltViewModel(),
    source: String,
    onCountDownFinished: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Keying the effect below on this value restarts it on every change: 3 → 2 → 1 → 0, one second
    // apart, so the send happens about three seconds after opening.
    var countDownTimer by remember { mutableIntStateOf(3) }
    var locationState by remember { mutableStateOf<Location?>(null) }
    val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // Counts down once per second; at zero the SOS SMS is sent
    LaunchedEffect(countDownTimer) {
        if (countDownTimer <= 0) {
            // User data is looked up twice; if it returns null, both name and msisdn are null in
            // the request.
            val name = DataManager.instance.getUserData(context)?.name
            val msisdn = DataManager.instance.getUserData(context)?.msisdn
            // If no location has arrived yet, locationState?.latitude.toString() yields the text
            // "null", and that is passed here and to sendSosSms.
            val googleMapLink =
                buildMapsUrl(
                    locationState?.latitude.toString(),
                    locationState?.longitude.toString()
                )
            val sendSms =
                SendSosSmsModel(name, msisdn, googleMapLink, "All")
            viewModel.sendSosSms(
                context,
                sendSms,
                locationState?.latitude.toString(),
                locationState?.longitude.toString(),
                AppConfig.StepIcons.screenName(),
                "All"
            )

            // This runs after sendSosSms returns, and the analytics event is sent after the
            // caller's callback.
            onCountDownFinished()
            viewModel.sendEmergencyAlertMessage(
                ScreenSource.getPersonalValue(),
                ScreenSource.getMessageKey(),
                "", ScreenSource.getAllValue()
            )
        } else {
            // If this composable leaves composition during the delay, the effect is cancelled and
            // no SMS is sent.
            delay(1000)
            countDownTimer -= 1
        }
    }

    // This sits in the composable body, so it logs on every recomposition, including each
    // countdown tick.
    AppLogger.log("MYCONTENT", "location <----Location Received ----> $locationState")

    // The Unit key runs this once per entry into composition, 200 ms after the dialog appears.
    LaunchedEffect(Unit) {
        delay(200)
        ensurePermissions(
            context,
            requiredPermissions,
            null,
            onPermissionGranted = {
                viewModel.checkLocationAndFetch(context = context, settingsLauncher = null) {
                    // Writing this state does not restart the countdown effect, whose only key is
                    // countDownTimer; the value is read when the count hits zero.
                    locationState = it
                }
            }
        )
    }

    // Because onDismissRequest does nothing, back presses and outside taps leave the dialog open;
    // closing it depends on the caller reacting to onDismiss.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorPalette.screenBackground())
                .customClickable { },
            contentAlignment = Alignment.TopStart
        ) {

            Box(
                modifier = Modifier
                    .padding(horizontal = scaledDp(20))
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    customBoldText(
                        modifier = Modifier.semantics { contentDescription = "sosTimer_titleText" },
                        text = stringResource(R.string.sending_emergency_alert),
                        fontSize = scaledSp(20),
                        color = Color.White
                    )
                    AnalogClock()

                    customBoldText(
                        modifier = Modifier.semantics { contentDescription = "sosTimer_timeText" },
                        text = "$countDownTimer ${stringResource(id = R.string.sec)}",
                        fontSize = scaledSp(20),
                        color = Color.White
                    )
                    CustomSpacer(height = 10)
                    RoundedGradientButton(
                        text = stringResource(id = R.string.cancel_buysim_btn_lbl),
                        contentDescription = "sosTimer_cancelButton",
                        onClick = {
                            onDismiss()

                            viewModel.sendEmergencyAlertMessage(
                                ScreenSource.getPersonalValue(),
                                ScreenSource.getMessageKey(),
                                "", ScreenSource.getCancelValue()
                            )
                        },
                        enabled = true
                    )

                }
            }
        }
    }
    // The screen name logged here is the same one passed to sendSosSms as the source screen.
    logScreenViewEvent(AppConfig.StepIcons.screenName())
}
