/*
 * Shows a bottom sheet of SOS alert settings with two rows: a switch that turns the in-app
 * home-screen emergency button on or off, and a row that asks the caller to add a home-screen
 * widget unless one is already placed. The switch saves the new value through PrefUtils and shows
 * a snackbar message. It then calls syncEmergencyAlertState, which reads back the stored flag and
 * the widget presence and reports both to AnalyticsTracker. isWidgetCreated is used by both widget
 * click handlers and by the sync step, so widget presence is read from the system at the moment of
 * each action and never cached. Placing the widget is left to the caller through
 * onAddWidgetClicked.
 */
package app.sosalert

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.shared.homescreenwidget.emergencyalertwidget.EmergencyRenleTecReceiver
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import dimens.scaledDp
import dimens.scaledSp
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.setSnackStateWithDefaults
import app.widgets.showCustomSnack

/**
 * The sheet has no close logic of its own: dismissing it only calls onDismiss, so the caller must
 * stop composing this function there or the sheet stays on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SosSettingDialog(onDismiss: () -> Unit, onAddWidgetClicked: () -> Unit) {
    val context = LocalContext.current
    // The switch state is read from the stored preference once, on first composition; remember
    // keeps that value across recompositions, so a change made elsewhere to the preference while
    // the sheet is open is not shown.
    val isChecked = remember { mutableStateOf(PrefUtils.isSosEnabled(context)) }
    val m_skipPartiallyExpanded: Boolean = true
    // With skipPartiallyExpanded set to true the sheet opens at full height, with no half-height
    // stop; dragHandle = null below also removes the handle bar.
    val editable_skipPartiallyExpanded = rememberModalBottomSheetState(skipPartiallyExpanded = m_skipPartiallyExpanded)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = editable_skipPartiallyExpanded,
        dragHandle = null
    ) {
        showCustomSnack(modifier = Modifier.wrapContentSize()) {
            Column(
                modifier = Modifier.padding(
                    start = 20.scaledDp,
                    top = 20.scaledDp,
                    end = 23.scaledDp,
                    bottom = 20.scaledDp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                customBoldText(
                    modifier = Modifier
                        .padding(start = 5.scaledDp)
                        .semantics { /* default semantics, no explicit content description */ },
                    text = stringResource(R.string.emergency_alert_settings),
                    fontSize = 14.scaledSp
                )

                CustomSpacer(height = 20)

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 20.scaledDp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        customBoldText(text = stringResource(R.string.emergency_alert_from_app_home), fontSize = 10.scaledSp)
                        CustomSpacer(height = 2)
                        normalText(
                            text = stringResource(R.string.use_app_home_screen_button_to_send_a_one_click_emergency_alert_directly),
                            color = ColorPalette.textColor(),
                            textAlign = TextAlign.Start,
                            textDirection = TextDirection.Content
                        )
                    }

                    // This content description is a fixed identifier string, not localized text,
                    // so it stays the same in every language and can be used to find the switch by
                    // its semantics.
                    val toggleButtonModifier = Modifier.semantics { contentDescription = "sosSetting_toggleButton" }
                    val isSwitchChecked = isChecked.value
                    val switchColors = SwitchDefaults.colors(
                        checkedThumbColor = ColorPalette.checkedThumbColor(),
                        checkedTrackColor = ColorPalette.checkedTrackColor(),
                        checkedBorderColor = Color.Transparent,
                        uncheckedThumbColor = ColorPalette.uncheckedThumbColor(),
                        uncheckedTrackColor = ColorPalette.checkedTrackColor(),
                        uncheckedBorderColor = Color.Transparent
                    )

                    // The handler ignores its checked argument and flips the remembered value. For
                    // example, with stored true, newState is false, false is saved, and the
                    // message comes from current = true, which picks the disabled string. The
                    // preference is written before syncEmergencyAlertState runs, because that
                    // function reads the flag back from PrefUtils rather than taking it as an
                    // argument.
                    Switch(
                        checked = isSwitchChecked,
                        onCheckedChange = { checked ->
                            val current = isChecked.value
                            val newState = !current
                            PrefUtils.setSosEnabled(context, newState)
                            val message = context.getString(
                                if (current) R.string.emergency_alerts_are_disabled_from_home
                                else R.string.emergency_alerts_are_enabled_from_home
                            )
                            isChecked.value = newState
                            setSnackStateWithDefaults(
                                message = message,
                                backgroundColor = ColorPalette.snackBarColor(),
                                iconResId = -1
                            )
                            syncEmergencyAlertState(context = context)
                        },
                        modifier = toggleButtonModifier,
                        thumbContent = { Icon(imageVector = Icons.Filled.Check, contentDescription = null) },
                        colors = switchColors
                    )
                }
                Divider(modifier = Modifier.padding(vertical = 18.scaledDp), thickness = 1.dp, color = ColorPalette.dividerColor())
                // Tapping anywhere on this row runs the same check as the arrow button: when at
                // least one widget is already placed, a snackbar says so and onAddWidgetClicked is
                // not called.
                Row(
                    modifier = Modifier
                        .semantics {
                            // This is a fixed identifier string, like the one on the switch, so
                            // the row can be found by its semantics in any language.
                            contentDescription = "sosSetting_addHomeWidget"
                        }
                        .clickable {
                            if (!isWidgetCreated(context = context)) {
                                onAddWidgetClicked()
                            } else {
                                setSnackStateWithDefaults(
                                    message = context.getString(R.string.app_widget_is_already_created),
                                    backgroundColor = ColorPalette.snackBarColor(),
                                    iconResId = -1
                                )
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 20.scaledDp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        customBoldText(text = stringResource(R.string.android_home_widget), fontSize = 10.scaledSp)
                        CustomSpacer(height = 2)
                        normalText(
                            text = stringResource(R.string.place_a_single_click_emergency_alert_widget),
                            color = ColorPalette.textColor(),
                            textAlign = TextAlign.Start,
                            textDirection = TextDirection.Content
                        )
                    }
                    // This handler repeats the row's click logic, so any change to one must also
                    // be made to the other to keep both entry points in step.
                    IconButton(
                        onClick = {
                            if (!isWidgetCreated(context = context)) {
                                onAddWidgetClicked()
                            } else {
                                setSnackStateWithDefaults(
                                    message = context.getString(R.string.app_widget_is_already_created),
                                    backgroundColor = ColorPalette.snackBarColor(),
                                    iconResId = -1
                                )
                            }
                        },
                        content = {
                            Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    )
                }

                CustomSpacer(height = 20)
            }
            // This logs a screen view using the name from AppConfig. It sits inside the sheet
            // content, so it runs each time that content composes, not only when the sheet first
            // opens.
            logScreenViewEvent(AppConfig.sosSettingScreenName())
        }
    }
}

/**
 * Returns true when AppWidgetManager reports one or more widget ids bound to the
 * EmergencyRenleTecReceiver provider in this app, and false when it reports none. The system is
 * queried on every call, so the result follows widgets the user adds or removes while the sheet is
 * open.
 */
fun isWidgetCreated(context: Context): Boolean {
    val w: AppWidgetManager = AppWidgetManager.getInstance(context)
    val ids: IntArray = w.getAppWidgetIds(ComponentName(context, EmergencyRenleTecReceiver::class.java))
    return ids.isNotEmpty()
}

/**
 * Reads the stored SOS flag and the current widget presence, then sends both to AnalyticsTracker
 * in one event. Because both values are read at call time, callers must save any preference change
 * before calling this function, as the switch handler does.
 */
fun syncEmergencyAlertState(context: Context) {
    val toggleState = PrefUtils.isSosEnabled(context = context)
    val widgetState = isWidgetCreated(context = context)
    AnalyticsTracker.trackToggleEvent(toggleState = toggleState, widgetState = widgetState)
}
