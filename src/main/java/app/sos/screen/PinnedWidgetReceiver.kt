/*
 * Handles the package-scoped WIDGET_PINNED broadcast by syncing the emergency alert state, setting
 * the shared Boolean state to false and showing a snack message that the widget was created. In
 * SosSettingContent that state is showPinPrompt, so a successful pin closes the settings dialog.
 */
package app.sos.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.sosalert.syncEmergencyAlertState
import app.widgets.setSnackStateWithDefaults
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R

class PinnedWidgetReceiver(
	private val appContext: Context,
	private val state: MutableState<Boolean>
) : BroadcastReceiver() {
	override fun onReceive(context: Context?, intent: Intent?) {
		// Any other action is ignored, and a null intent also fails this check.
		if (intent?.action == "${appContext.packageName}.WIDGET_PINNED") {
			syncEmergencyAlertState(appContext)
			state.value = false
			setSnackStateWithDefaults(
				message = appContext.getString(R.string.app_widget_is_created),
				bgColor = ColorPalette.snackBackgroundColor(),
				duration = -1
			)
		}
	}
}
