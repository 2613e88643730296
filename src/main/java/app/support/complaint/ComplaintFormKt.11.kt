/*
 * Renders a complaint-form dropdown tied to a FormDetailsItem. A read-only text field shows the
 * current option, and tapping it opens or closes a popup that lists item.options. Picking an
 * option writes its index and text into the item, updates the shown text and passes the item and
 * onValueChange to stopResponseNavigation. Picking the entry equal to the add_number string also
 * reveals a phone-number field whose input goes into item.value. All UI state lives in remembered
 * MutableState values that the small helpers below read, set or flip. These cover popup open,
 * number field shown, typed number, displayed option and tooltip.
 */
package app.support.complaint

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.ui.common.ComplaintFormUtils
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customOutlineTextFieldBorder
import app.widgets.customTooltip
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

private val accentColor = Color(0xFFF2F2F2)

@Suppress("FunctionName")
@Composable
fun DropdownAddNumberMenuBox(
    item: FormDetailsItem,
    onValueChange: () -> Unit
) {
    // Used for the add_number and placeholder strings, and handed to the popup menu so it can
    // match the chosen entry against the add_number string.
    val context = LocalContext.current
    val options = item.options
    // When this is null or blank, neither the info icon nor the tooltip is composed.
    val dropDownToolTipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
    val isDropDownOpen = remember { mutableStateOf(false) }
    // True only after the add_number entry is picked; it decides whether the extra number field
    // appears under the dropdown.
    var addNumberSelected = remember { mutableStateOf(false) }
    // Typed number, which starts empty and feeds the extra field's displayed value.
    val myNumber = remember { mutableStateOf("") }
    // An empty or null options list leaves the field showing an empty string.
    var stateText = remember { mutableStateOf(options?.getOrNull(0)) }

    // Runs once on first composition, so the item holds index 0 and the first option's text before
    // the user opens the popup. For options ["A","B"] that is 0 and "A", and for no options it is
    // 0 and "". onValueChange is not called here.
    LaunchedEffect(Unit) {
        item.currentValueSpinnerInt = 0
        item.currentValueSpinnerValue = getStateText(stateText)
    }

    // Tooltip visibility, kept apart from the popup's open state.
    val isExpanded = remember {
        mutableStateOf(false)
    }
    Column {
        Box {
            Row (horizontalArrangement =  Arrangement.Center, modifier = Modifier){
                // The field is disabled, so it takes no focus or typing. Only the clickable
                // modifier reacts, toggling the popup, and the disabled container color is what
                // shows while it is closed.
                TextField(modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = Color.Black,
                        shape = RoundedCornerShape(DimensionResources.scaledDp(30))
                    )
                    .padding(
                        start = DimensionResources.scaledDp(30),
                        end = DimensionResources.scaledDp(20)
                    )
                    .clickable { onToggleClicked(isDropDownOpen) },
                    shape = RoundedCornerShape(10.dp),
                    colors = ExposedDropdownMenuDefaults.textFieldColors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = ColorPalette.primary(),
                        disabledContainerColor = ColorPalette.primary(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                    textStyle = TextStyle(
                        textAlign = TextAlign.Center
                    ),
                    value = getSearchText(stateText), readOnly = true, enabled = false,
                    onValueChange = { ignoreText(it) },
                    trailingIcon = {
                        Icon(
                            modifier = Modifier,
                            painter = painterResource(AppIcons.arrowDropDown),
                            contentDescription = "DropDown"
                        )
                    })

                // The popup exists only while open. A back press or an outside tap routes through
                // dismissDropdown to close it.
                if (getIsOpen(isDropDownOpen)) {
                    Popup(
                        alignment = Alignment.TopStart,
                        onDismissRequest = { dismissDropdown(isDropDownOpen) },
                        properties = PopupProperties(
                            focusable = true,
                            dismissOnBackPress = true,
                            dismissOnClickOutside = true,
                        )
                    ) {
                        // stateText is passed in the slot the menu calls myNumber, so a selection
                        // there changes the text this field displays, not the typed number.
                        dropdownAddNumberMenuBox(
                            options,
                            context,
                            item,
                            onValueChange,
                            addNumberSelected,
                            stateText,
                            isDropDownOpen
                        )
                    }
                }

            }
            // Field label drawn over the top border of the dropdown
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The negative vertical offset lifts the label onto the field's top border. Its
                // background matches the container color, so the border line does not show through
                // the text.
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .offset(DimensionResources.scaledDp(0), DimensionResources.scaledDp(-10))
                        .background(ColorPalette.primary())
                        .padding(horizontal = DimensionResources.scaledDp(10)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Accessibility text comes from setLabelSemantics, which falls back to "test"
                    // when the label is null.
                    normalText(
                        modifier = Modifier
                            .background(ColorPalette.primary())
                            .semantics { setLabelSemantics(item, this) },
                        text = item.label ?: "",
                        fontSize = DimensionResources.scaledSp(10),
                        color = ColorPalette.secondary()
                    )
                    CustomSpacer(width = 2)
                    if (!dropDownToolTipText.isNullOrBlank()) {
                        Image(
                            painter = painterResource(R.drawable.ic_info_alt),
                            contentDescription = "tooltip_icon",
                            modifier = Modifier
                                .size(DimensionResources.scaledDp(20))
                                .customClickable(onClick = { isExpanded.toggleExpanded() })
                        )
                    }
                }
            }
            // Uses the same condition as the info icon, so the tooltip can only be opened when the
            // icon is there to tap.
            if (!dropDownToolTipText.isNullOrBlank()) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = DimensionResources.scaledDp(6)),
                    contentAlignment = Alignment.Center
                ) {
                    customTooltip(
                        modifier = Modifier
                            .offset(DimensionResources.scaledDp(0), DimensionResources.scaledDp(10)),
                        showTooltip = isExpanded.getIsExpanded(),
                        tooltipText = dropDownToolTipText ?: "",
                        onClick = { isExpanded.dismissDialog() })
                }
            }
        }
        // Choosing any other option sets the flag false again and hides this field. myNumber keeps
        // its text while hidden.
        if (getBooleanState(addNumberSelected)) {
            CustomSpacer(height = 14)
            customOutlineTextFieldBorder(
                modifier = Modifier
                    .fillMaxWidth(),
                labelValue = getStringState(myNumber),
                label = context.getString(R.string.add_number),
                modifierPadding = 1,
                labelColor = ColorPalette.primary(),
                labelFontWeight = FontWeight.Normal,
                labelFontSize = 17.sp,
                isEnabled = true,
                placeHolder = context.getString(R.string.please_enter_number_text),
                getKeyboardType = KeyboardType.Phone,
                onValueChange = { onSpinnerValueSelected(item, myNumber, it) }
            )
        }
    }
}
/**
 * Writes the typed number to both places. item.value receives the input, and myNumber is what the
 * field displays, so without the second assignment the typed text would not appear.
 */
private fun onSpinnerValueSelected(item: FormDetailsItem, myNumber:  MutableState<String>, it: String){
    item.value = it
    myNumber.value = it
}
/**
 * A null selection reads as an empty string, which is what the item gets when there are no
 * options.
 */
@Stable
fun getStateText(stateText: MutableState<String?>): String{
    return stateText.value?: ""
}
@Stable
fun getStringState(myNumber: MutableState<String>): String{
    return myNumber.value
}
@Stable
fun getBooleanState(addNumberSelected: MutableState<Boolean>): Boolean{
    return addNumberSelected.value
}

/**
 * Draws the option rows inside the popup. Each click updates the item, the displayed text, the
 * popup flag and the number-field flag passed in by the caller.
 */
@Composable
private fun dropdownAddNumberMenuBox(list: List<String?>?,context:Context, item: FormDetailsItem, onValueChange: () -> Unit, myNumberSelectedState: MutableState<Boolean>, myNumber: MutableState<String?>, isDropDownOpen: MutableState<Boolean>) {
    // The box fills the popup, so a tap outside the rows closes it without changing the selection.
    Box(modifier = Modifier.fillMaxSize().clickable { isDropDownOpen.value = false }){
        Column() {
            // A null list draws no rows, and a null entry shows as empty text.
            list?.forEachIndexed { index, pair ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorPalette.bg_color())
                        .customClickable {
                            // The order is: record index and text, update the display, call
                            // stopResponseNavigation, close, then branch. A null entry is recorded
                            // as the text "null", because toString on null gives that.
                            item.currentValueSpinnerInt = index
                            item.currentValueSpinnerValue = pair.toString()
                            myNumber.value = pair
                            stopResponseNavigation(item, onValueChange)
                            isDropDownOpen.value = false
                            // This compares against the localized add_number string. For that
                            // entry item.value is left as it was, and the typed number sets it
                            // later in onSpinnerValueSelected.
                            if (pair == context.getString(R.string.add_number)){
                                myNumberSelectedState.value = true
                            } else {
                                item.value = pair
                                myNumberSelectedState.value = false
                            }
                        }
                        .padding(10.dp), text = pair ?: "", style = TextStyle(
                        fontSize = 18.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Start,
                        fontFamily = NormalFont
                    )
                )
                // Dividers go only between rows, so three options give two dividers and one option
                // gives none.
                if (index != list.size-1){
                    Divider(color = ColorPalette.bg_color(), thickness = 0.5.dp)
                }
            }

        }
    }
}
/**
 * Same null-to-empty rule as getStateText, used for the field's displayed value.
 */
private fun getSearchText(state: MutableState<String?>): String{
    return state.value?:""
}
private fun getIsOpen(state: MutableState<Boolean>): Boolean {
    return state.value
}
/**
 * Flips the flag, so a second tap on the field closes an open popup.
 */
private fun onToggleClicked(state: MutableState<Boolean>){
    state.value = !state.value
}
// The dropdown field is read-only, so typed text is ignored.
private fun ignoreText(it: String){

}
/**
 * Closing always sets false, unlike the toggle, so a dismiss cannot reopen the popup.
 */
private fun dismissDropdown(state: MutableState<Boolean>){
    state.value = false
}

/**
 * The label becomes the content description, with "test" used when the label is null.
 */
private fun setLabelSemantics(item: FormDetailsItem, semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.contentDescription = item.label?: "test"
}

/**
 * Flips the tooltip flag when the info icon is tapped, so tapping twice hides it again.
 */
private fun MutableState<Boolean>.toggleExpanded() {
    value = !value
}

/**
 * Reads the tooltip flag for customTooltip's showTooltip.
 */
private fun MutableState<Boolean>.getIsExpanded(): Boolean {
    return value
}

/**
 * Hides the tooltip when customTooltip reports a click.
 */
private fun MutableState<Boolean>.dismissDialog() {
    value = false
}
