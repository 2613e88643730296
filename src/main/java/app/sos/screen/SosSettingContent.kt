/*
 * Draws the SOS screen: a tappable alert badge that opens the emergency alert countdown dialog, a
 * settings icon that opens the widget dialog, and an optional title below them. From the widget
 * dialog, pinOrPickWidget either asks the launcher to pin the widget on API 26 and above, or
 * starts the system widget picker and passes its result to onPinResult. A pin confirmation comes
 * back as the package-scoped WIDGET_PINNED broadcast, which PinnedWidgetReceiver handles while the
 * DisposableEffect keeps it registered. Both paths end in syncEmergencyAlertState.
 */
package app.sos.screen

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.core.content.ContextCompat
import app.analytics.AppConfig
import app.sosalert.EmergencyAlertDialog
import app.sosalert.SosSettingDialog
import app.sosalert.syncEmergencyAlertState
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.shared.homescreenwidget.emergencyalertwidget.EmergencyRenleTecReceiver
import dimens.padding
import dimens.textUnit

@Composable
fun SosSettingContent(title: String? = null, desc: List<String?>? = null) {
	// Shows the SosSettingDialog while true, and PinnedWidgetReceiver clears it once a pin is
	// confirmed.
	val showPinPrompt = remember { mutableStateOf(false) }
	// Shows the EmergencyAlertDialog while true, and it is cleared on dismiss or when the
	// countdown finishes.
	val showErrorPrompt = remember { mutableStateOf(false) }


	val context = LocalContext.current
	// Only the pre-O picker path launches this, and its result goes to onPinResult.
	val launcher = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.StartActivityForResult()
	) { result ->
		onPinResult(context, result)
	}

	fun pinOrPickWidget() {
		// requestPinAppWidget exists only from API 26 (O), so older versions fall back to the
		// ACTION_APPWIDGET_PICK activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			requestPinWidget(context)
		} else {
			launcher.launch(
				Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
			)
		}
	}
	Column(
		modifier = Modifier
			.padding(horizontal = 20.padding(), vertical = 20.padding()),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top
	) {
		Box(
			modifier = Modifier.fillMaxWidth(),
			contentAlignment = Alignment.TopStart
		) {
			// The badge is centred in the full-width Box, and a tap anywhere on it opens the alert
			// dialog.
			Box(
				modifier = Modifier.align(Alignment.Center)
					.semantics(mergeDescendants = false) {
						contentDescription = "sos_sendAlertButton"
					}
					.customClickable {
						showErrorPrompt.value = true
					},
				contentAlignment = Alignment.Center
			) {
				// The Box layers its children, so the large alert image sits behind the warning
				// icon and text column.
				Image(
					painter = painterResource(R.drawable.ic_alert_icon),
					contentDescription = "sos_sendAlertButton",
					modifier = Modifier.size(150.padding())
				)
				Column(
					horizontalAlignment = Alignment.CenterHorizontally,
					verticalArrangement = Arrangement.Top
				) {
					Image(
						painter = painterResource(R.drawable.image_warning_enable),
						contentDescription = "sos_sendAlertButton",
						modifier = Modifier.size(50.padding()),
						contentScale = ContentScale.Crop
					)
					customBoldText(
						text = stringResource(R.string.send_emergency_alert),
						size = 10.textUnit(),
						color = Color.White
					)
				}
			}
			// Aligned to the top-end corner of the same full-width Box, so it overlaps the badge
			// row's right edge instead of taking a place in the Column.
			Image(
				painter = painterResource(R.drawable.ic_settings_new),
				contentDescription = "sos_settingButton",
				modifier = Modifier.align(Alignment.TopEnd).clickable {
					showPinPrompt.value = true
				}.semantics(mergeDescendants = false) {
					contentDescription = "sos_settingButton"
				}
			)
		}
		CustomSpacer(height = 10)
		normalText(
			text = title ?: "",
			color = ColorPalette.bodyTextColor()
		)
	}
	// Each dialog is composed only while its flag is true.
	if (showPinPrompt.value) {
		SosSettingDialog(
			onDismiss = {
				showPinPrompt.value = false
			},
			onAddWidgetClicked = {
				pinOrPickWidget()
			}
		)
	}
	if (showErrorPrompt.value) {
		EmergencyAlertDialog(
			source = AppConfig.StepIcons.emergencyAlertTitle(),
			onDismiss = {
				showErrorPrompt.value = false
			},
			onCountDownFinished = {
				showErrorPrompt.value = false
			}
		)
	}

	// Remembered so that the instance unregistered in dispose is the same one that was registered.
	// A new instance on each recomposition would not match the registered receiver.
	val pinReceiver = remember { PinnedWidgetReceiver(context, showPinPrompt) }
	// The Unit key registers the receiver once when this content enters composition, and the
	// returned ReceiverDisposable unregisters it when the content leaves.
	DisposableEffect(Unit) {
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as the
		// PendingIntent built in requestPinWidget.
		ContextCompat.registerReceiver(
			context,
			pinReceiver,
			IntentFilter("${context.packageName}.WIDGET_PINNED"),
			ContextCompat.RECEIVER_NOT_EXPORTED
		)
		ReceiverDisposable(context, pinReceiver)
	}
}

private fun onPinResult(context: Context, result: ActivityResult) {
	AppLogger.debug("tag", "on activity result $result")
	// Only RESULT_OK syncs the state, so a cancelled picker leaves it unchanged.
	if (result.resultCode == Activity.RESULT_OK) {
		syncEmergencyAlertState(context)
	}
}

// Asks the launcher to pin the widget; it reports back through the WIDGET_PINNED broadcast.
private fun requestPinWidget(context: Context) {
	try {
		// The manager may be null, or the launcher may not support pinning; in either case no
		// request is made.
		val appWidgetManager = ContextCompat.getSystemService(context, AppWidgetManager::class.java)
		val provider = ComponentName(context, EmergencyRenleTecReceiver::class.java)
		if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
			// The null Bundle passes no extra options. Request code 0 with FLAG_UPDATE_CURRENT
			// reuses one PendingIntent across calls, and FLAG_IMMUTABLE is required when targeting
			// API 31 and above.
			appWidgetManager.requestPinAppWidget(
				provider,
				null,
				PendingIntent.getBroadcast(
					context,
					0,
					Intent("${context.packageName}.WIDGET_PINNED"),
					PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
				)
			)
		}
	} catch (e: Exception) {
	}
}
