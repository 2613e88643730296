/*
 * Shows a bottom-sheet style dialog where the user picks a city, optionally picks a fiqh, and
 * turns prayer and sehri/iftar alerts on or off. Two small helpers send the alert setting as an
 * analytics event. IslamSettingDialog wraps the incoming settings model in one AtomicReference and
 * passes that same reference to the city, fiqh, toggle and done handlers, so every handler works
 * on the same model object. DropdownCity and DropdownFigh each keep their own expanded and
 * selected-text state with remember, and hand menu rendering and item clicks to separate handler
 * objects. The fiqh dropdown and the sehri/iftar switch appear only when isRamzanFlagOn is true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.utils.onTap
import com.galbenia.jazzworld.analytics.LogEvents
import app.analytics.RecordedEventKeys
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.AlertTextColor
import app.ui.theme.SheetBackgroundColor
import app.ui.theme.SubtitleTextColor
import app.ui.theme.SwitchCheckedThumbColor
import app.ui.theme.SwitchTrackColor
import app.ui.theme.SwitchUncheckedThumbColor
import accessibility.cityDropdownDescription
import accessibility.doneButtonDescription
import accessibility.fiqhDropdownDescription
import dimens.toScaledDp
import dimens.toScaledSp
import locale.LocaleUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Builds a map with a single entry under the alert-setting key and records it through LogEvents.
 * The value is settingsText when Tools.isValidText accepts it, otherwise the placeholder "-", so
 * the key is present either way.
 */
fun sendAnalyticsEvent(settingsText: String?) {
    try {
        val hashMap: HashMap<String?, String?> = HashMap<String?, String?>()
        // Both branches write the same key, so the map always holds exactly one entry when it is
        // sent.
        if (Tools.isValidText(settingsText)) hashMap.put(
            RecordedEventKeys.alertSettingKey(),
            settingsText
        )
        else hashMap.put(RecordedEventKeys.alertSettingKey(), "-")
        LogEvents.sendRecordedEvent(hashMap)
    } catch (e: Exception) {
        // An Exception thrown while building or sending the event is caught and logged here, so it
        // never reaches the caller. A missing message is logged as an empty string.
        AppLogger.log("Exception", e.message ?: "")
    }
}

/**
 * Converts the boolean into one of the two predefined RecordedEventKeys values, so the event
 * stores those values rather than true or false.
 */
internal fun trackAlertSetting(isAlertOn: Boolean) {
    if (isAlertOn)
        sendAnalyticsEvent(RecordedEventKeys.alertOnValue())
    else
        sendAnalyticsEvent(RecordedEventKeys.alertOffValue())
}

/**
 * Renders nothing unless showCityDialog is true. Because visibility comes from the caller, the
 * dialog only closes when the caller changes showCityDialog, for example from onDismiss.
 * islamicSettingsModels may be null: the switches then start unchecked and the dropdowns use their
 * own fallback text.
 */
@Composable
fun IslamSettingDialog(
    showCityDialog: Boolean,
    onDismiss: () -> Unit = {},
    islamicCitiesList: List<IslamicCityModel>,
    isRamzanFlagOn: Boolean,
    fiqhaList: List<String>,
    onDoneClick: (IslamicSettingsModel) -> Unit,
    islamicSettingsModels: IslamicSettingsModel?
) {
    // Shared with the click handlers, which read and update the settings model
    val islamicSettingsModel = AtomicReference<IslamicSettingsModel?>(islamicSettingsModels)

    if (showCityDialog) {
        // usePlatformDefaultWidth = false lets the dialog content span the whole window. The
        // full-size Box below relies on that to catch taps outside the sheet, and the sheet relies
        // on it to stretch edge to edge.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        )
        {
            // Both switch states are read from the model once, when the dialog content first
            // composes, and are kept by remember after that. They are Boolean? and are null when
            // the model is null. The toggle handlers receive these states together with the model
            // reference.
            val pAlert = remember { mutableStateOf(islamicSettingsModel.get()?.isPrayerAlertOn) }
            val sAlert = remember { mutableStateOf(islamicSettingsModel.get()?.isSehtIftarAlertOn) }

            // This transparent layer fills the dialog, and its tap handler is built from
            // onDismiss, so a tap anywhere outside the sheet goes to the outside-tap handler.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onTap(IslamSettingOutsideTapHandler(onDismiss))
                    .background(Color.Transparent)
            ) {
                // The sheet has its own empty tap handler, separate from the outer layer's dismiss
                // handler. It is rounded only at the top corners (30 scaled dp) so it sits flush
                // against the bottom edge where it is aligned.
                Box(
                    modifier = Modifier
                        .onTap {}
                        .background(
                            color = SheetBackgroundColor,
                            shape = RoundedCornerShape(30.toScaledDp(), 30.toScaledDp(), 0.dp, 0.dp)
                        )
                        .align(Alignment.BottomCenter)
                ) {
                    // The Column holds the form, and the mosque Image later in the same Box is
                    // drawn on top of it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.toScaledDp()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        // The 55 spacer makes room for the mosque image. That image is 150 tall,
                        // pinned to the sheet's top and shifted up 110, so its lower 40 overlaps
                        // the sheet and the title starts below it.
                        CustomSpacer(height = 55)

                        // softWrap = false keeps the title on a single line instead of wrapping
                        // it.
                        CustomBoldText(
                            text = stringResource(id = R.string.pleasechoose_city),
                            fontSize = 20.toScaledSp(),
                            fontFamily = FontFamily(Font(R.font.poppins_bold)),
                            fontWeight = FontWeight.ExtraBold,
                            softWrap = false
                        )

                        CustomSpacer(height = 21)
                        // The dropdown gets the model value as it is at this composition (get()),
                        // while the selection handler gets the reference itself and works through
                        // it.
                        DropdownCity(
                            islamicCitiesList,
                            islamicSettingsModel = islamicSettingsModel.get(),
                            onItemClick = IslamSettingCitySelectionHandler(islamicSettingsModel),
                            semanticsTag = cityDropdownDescription()
                        )
                        CustomSpacer(height = 21)
                        // The fiqh heading, explanation text and dropdown are composed only when
                        // the Ramzan flag is on.
                        if (isRamzanFlagOn) {
                            CustomBoldText(
                                text = stringResource(id = R.string.pleasechoose_firqa),
                                fontSize = 18.toScaledSp(),
                                textColor = SubtitleTextColor,
                                fontWeight = FontWeight.ExtraBold
                            )
                            CustomMediumText(
                                text = stringResource(id = R.string.fiqh_city_text),
                                textColor = SubtitleTextColor
                            )
                            CustomSpacer(height = 21)


                            // Same pattern as the city dropdown: a snapshot of the model for
                            // display, plus a handler holding the shared reference.
                            DropdownFigh(
                                fiqhaList,
                                islamicSettingsModel = islamicSettingsModel.get(),
                                onItemClick = IslamSettingFiqhSelectionHandler(islamicSettingsModel),
                                semanticsTag = fiqhDropdownDescription()
                            )

                            CustomSpacer(height = 21)
                        }

                        // A Box rather than a Row lets the label align to the start and the switch
                        // to the end independently, on the same line.
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                CustomBoldText(
                                    text = stringResource(id = R.string.notifications),
                                    modifier = Modifier.align(Alignment.CenterStart)
                                )

                                // A null pAlert shows as unchecked. The switch is squeezed to 12
                                // scaled dp high, and the 5 dp top padding moves it down in line
                                // with the label.
                                Switch(
                                    checked = pAlert.value ?: false,
                                    onCheckedChange = IslamSettingPrayerAlertToggleHandler(
                                        islamicSettingsModel,
                                        pAlert
                                    ),
                                    modifier = Modifier
                                        .padding(top = 5.toScaledDp(), bottom = 0.dp)
                                        .height(12.toScaledDp())
                                        .align(Alignment.CenterEnd)
                                        .semantics { contentDescription = "" },

                                    thumbContent = {},
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = SwitchCheckedThumbColor,
                                        checkedTrackColor = SwitchTrackColor,
                                        checkedBorderColor = Color.Transparent,

                                        uncheckedThumbColor = SwitchUncheckedThumbColor,
                                        uncheckedTrackColor = SwitchTrackColor,
                                        uncheckedBorderColor = Color.Transparent
                                    )
                                )
                            }
                            // The -3 dp offset lifts the caption slightly toward the notifications
                            // row above it.
                            CustomMediumText(
                                modifier = Modifier.offset(y = (-3).dp),
                                text = stringResource(id = R.string.prayers_alert),
                                textColor = AlertTextColor
                            )
                        }
                        // Second alert row, for sehri and iftar, shown only while the Ramzan flag
                        // is on. It mirrors the prayer row but is bound to sAlert.
                        if (isRamzanFlagOn) {
                            CustomSpacer(height = 10)

                            Column(modifier = Modifier.fillMaxWidth()) {//View Row Sehr and Aftar Alert

                                Box(modifier = Modifier.fillMaxWidth()) {
                                    CustomBoldText(
                                        text = stringResource(id = R.string.notifications),
                                        modifier = Modifier.align(Alignment.CenterStart)
                                    )

                                    // Its handler receives the shared reference and sAlert, the
                                    // same way the prayer switch's handler does.
                                    Switch(
                                        checked = sAlert.value ?: false,
                                        onCheckedChange = IslamSettingSehriIftarAlertToggleHandler(
                                            islamicSettingsModel,
                                            sAlert
                                        ),
                                        modifier = Modifier
                                            .padding(top = 5.toScaledDp(), bottom = 0.dp)
                                            .height(12.toScaledDp())
                                            .align(Alignment.CenterEnd)
                                            .semantics { contentDescription = "" },

                                        thumbContent = {},
                                        colors = SwitchDefaults.colors(
                                            checkedThumbColor = SwitchCheckedThumbColor,
                                            checkedTrackColor = SwitchTrackColor,
                                            checkedBorderColor = Color.Transparent,

                                            uncheckedThumbColor = SwitchUncheckedThumbColor,
                                            uncheckedTrackColor = SwitchTrackColor,
                                            uncheckedBorderColor = Color.Transparent
                                        ),
                                    )
                                }

                                CustomMediumText(
                                    text = stringResource(id = R.string.sehr_aftar_alert),
                                    textColor = AlertTextColor
                                )
                                CustomSpacer(height = 10)
                            }
                        }
                        else
                        {
                            // Runs during composition whenever the Ramzan flag is off. It sets
                            // isSehtIftarAlertOn to false on the current model, so a model passed
                            // on by Done has that alert off even though its switch was never
                            // shown. The sAlert state is not changed here.
                            islamicSettingsModel.get()?.isSehtIftarAlertOn = false
                        }

                        CustomSpacer(height = 21)
                        // The Done handler receives onDoneClick and the shared reference, so it
                        // sees whatever the dropdown and switch handlers have applied to the
                        // model.
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .fillMaxWidth(),
                            buttonText = stringResource(R.string.done_capital),
                            onButtonClick = IslamSettingDoneClickHandler(
                                onDoneClick,
                                islamicSettingsModel
                            ),
                            context_description = doneButtonDescription()
                        )
                        CustomSpacer(height = 21)
                    }
                    // add image layer at the end
                    Image(
                        painter = painterResource(id = R.drawable.ic_masjid),
                        contentDescription = null,
                        modifier = Modifier
                            .width(250.toScaledDp())
                            .height(150.toScaledDp())
                            .align(Alignment.TopCenter)
                            .offset(0.toScaledDp(), (-110).toScaledDp()), // push image up slightly
                    )
                }
            }
        }
    }
}

/**
 * Shows a read-only text field as the menu anchor, with a height-capped dropdown of cities under
 * it. The label is the English or Urdu city name depending on LocaleUtils.isEnglishSelected. When
 * there is no name, for example a null model or a missing city, the field shows the islamabad
 * string resource instead. Building the menu items and handling clicks are delegated to a handler
 * that receives all of the states below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DropdownCity(
    islamicCitiesList: List<IslamicCityModel>,
    islamicSettingsModel: IslamicSettingsModel?,
    onItemClick: (IslamicSettingsModel) -> Unit,
    semanticsTag: String = ""
) {
    val context = LocalContext.current
    // Chosen once per composition, and used for both the initial label and the menu items.
    val isEngSelected = LocaleUtils.isEnglishSelected(context)

    // State for dropdown
    val expanded = remember { mutableStateOf(false) }
    // Remembered on first composition only. A later change to the model or the locale does not
    // update the label unless the menu handler writes to selectedText.
    val selectedText = remember {
        mutableStateOf(
            if (isEngSelected) islamicSettingsModel?.cityModel?.nameEn else islamicSettingsModel?.cityModel?.nameUr
        )
    }
    // Starts as a default IslamicCityModel and is handed to the menu content handler together with
    // the other states.
    val cityModel = remember { mutableStateOf<IslamicCityModel>(IslamicCityModel()) }

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // onExpandedChange ignores the value it is given and just flips the current state, so each
        // tap on the anchor opens or closes the menu.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value }
        ) {
            // Text field with border
            TextField(
                value = selectedText.value ?: stringResource(R.string.islamabad),
                onValueChange = {},
                readOnly = true,
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
                    .height(42.toScaledDp())
                    .border(
                        1.dp,
                        Color.Black,
                        RoundedCornerShape(30.toScaledDp())
                    )
                ,
                textStyle = TextStyle(
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_regular))
                ),
                trailingIcon = IslamSettingDialogDropdownCityClosure1x2x2(expanded),
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
                shape = RoundedCornerShape(10.dp)
            )

            // Dropdown menu
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = IslamSettingDialogDropdownCityClosure1x2x3x1(expanded),
                modifier = Modifier.heightIn(max = 150.toScaledDp()),
                content = IslamSettingDialogDropdownCityClosure1x2x4(
                    islamicCitiesList,
                    isEngSelected,
                    semanticsTag,
                    islamicSettingsModel,
                    onItemClick,
                    selectedText,
                    expanded,
                    cityModel
                )
            )
        }
    }

}

/**
 * Same layout as DropdownCity, but for a plain list of fiqh names and with no locale switch. The
 * initial label is the model's fiqahName, or the first list entry when that is null, or an empty
 * string when the list is empty. Menu items and clicks are delegated to IslamSettingFiqhMenuItems.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DropdownFigh(
    fiqhaList: List<String>,
    islamicSettingsModel: IslamicSettingsModel?,
    onItemClick: (IslamicSettingsModel) -> Unit,
    semanticsTag: String = ""
) {
    val context = LocalContext.current

    // State for dropdown
    val expanded = remember { mutableStateOf(false) }
    // Example: with fiqhaList = ["A", "B"] and a null fiqahName the field shows "A". With an empty
    // list it shows "", and fiqhaList[0] is never evaluated because the isNotEmpty check comes
    // first.
    val selectedText = remember {
        mutableStateOf(
            if (fiqhaList.isNotEmpty()) (islamicSettingsModel?.fiqahName ?: fiqhaList[0])
            else ""
        )
    }
    // Starts empty and is passed to the menu item handler together with selectedText and expanded.
    val figh = remember { mutableStateOf("") }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // As in the city dropdown, each anchor tap flips expanded, and the menu's own dismiss
        // handler receives the same state.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value }
        ) {
            // Text field with border
            TextField(
                value = selectedText.value,
                onValueChange = {},
                readOnly = true,
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
                    .height(42.toScaledDp())
                    .border(
                        1.dp,
                        Color.Black,
                        RoundedCornerShape(30.toScaledDp())
                    ),
                trailingIcon = IslamSettingDialogDropdownFighClosure1x2x2(expanded),
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
                shape = RoundedCornerShape(10.dp)
            )

            // Dropdown menu
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = IslamSettingDialogDropdownFighClosure1x2x3x1(expanded),
                modifier = Modifier.heightIn(max = 150.toScaledDp()),
                content = IslamSettingFiqhMenuItems(
                    fiqhaList,
                    semanticsTag,
                    islamicSettingsModel,
                    onItemClick,
                    selectedText,
                    expanded,
                    figh
                )
            )
        }
    }

}
