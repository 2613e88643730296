/*
 * Renders and handles input for complaint form fields built from a FormDetailsItem. Each handler
 * writes an accepted value into both Compose state and the item's current value fields, then calls
 * onValueChange so the form can react. The date field keeps its own remembered text. The pattern
 * and number handlers filter input before accepting it, and the number handler shows a snackbar
 * when the view model returns "-1". ValueAddedServiceUi draws an outlined dropdown-style row with
 * a floating label and an optional tooltip popup, and leaves the click action to the caller.
 */
package app.support.complaint

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.common.customClickableListener
import app.ui.common.sanitizeText
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.darkColor
import app.ui.theme.greyColor
import app.ui.theme.labelTextColor
import app.ui.theme.surfaceColor
import app.util.AppUtils
import app.validation.ValidationPatterns
import app.viewmodel.ComplainFormViewModel
import app.widgets.SpacerWidth
import app.widgets.TooltipPopup
import app.widgets.normalInputTextComponent
import app.widgets.normalText
import app.widgets.showSnackBar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

/**
 * Stores a picked end time on the item and notifies the form.
 */
private fun onTimeEndChanged(
    item: FormDetailsItem,
    onValueChange: () -> Unit,
    timeEndState: MutableState<String>,
    time: String
) {
    // State and item are written before the callback, so the item already holds the new end time
    // when onValueChange runs.
    timeEndState.value = time
    item.currentValueTimeEnd = time
    onValueChange()
}

@Composable
private fun DatePickerField(item: FormDetailsItem, onValueChange: () -> Unit) {
    // Starts empty and is remembered across recompositions; the field shows only text typed here,
    // not a date already stored on the item.
    var dateText by remember { mutableStateOf("") }

    // Every keystroke updates the local text, then item.currentValueDate, then calls
    // onValueChange; the text is not checked here, and the Phone keyboard only shapes the
    // on-screen keys.
    normalInputTextComponent(
        modifier = Modifier.fillMaxWidth(),
        inputValue = dateText,
        onValueChange = { date ->
            dateText = date
            item.currentValueDate = date
            onValueChange()
        },
        labelText = item.label ?: "",
        placeHolderText = item.placeholder ?: "",
        backgroundColor = surfaceColor,
        placeholderFontWeight = FontWeight.Normal,
        textFontWeight = FontWeight.Bold,
        textSize = 17.sp,
        labelColor = labelTextColor,
        placeholderColor = greyColor.copy(alpha = 0.7f),
        textAlign = TextAlign.Center,
        isPasswordField = false,
        isSingleLine = true,
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Done,
        labelTextSize = scaledSp(12),
        tooltipText = sanitizeText(item.tooltipText),
        focusRequester = null
    )
}

/**
 * Accepts the typed text only when it matches the input pattern.
 */
private fun onPatternTextChanged(
    item: FormDetailsItem,
    onValueChange: () -> Unit,
    textState: MutableState<String>,
    text: String
) {
    // Rejected text leaves the state, the item and the callback untouched, so the field keeps
    // showing the last accepted value and the keystroke appears to do nothing.
    if (ValidationPatterns.pattern().matches(text)) {
        textState.value = text
        item.currentValueText = text
        onValueChange()
    }
}

/**
 * Formats the typed number; "-1" from the view model shows an error, otherwise
 * the text is kept while the formatted number is within the allowed length.
 */
private fun onNumberChanged(
    viewModel: ComplainFormViewModel,
    context: Context,
    item: FormDetailsItem,
    onValueChange: () -> Unit,
    numberState: MutableState<String>,
    number: String
) {
    // The formatted result is used only for the checks below; the raw typed number is what gets
    // stored.
    val formatted = viewModel.formatNumber(number)
    // On "-1" only the error message appears; the previous number stays in the field and on the
    // item.
    if (formatted.equals("-1", ignoreCase = true)) {
        val message = context.getString(R.string.number_error_message)
        showSnackBar(message = message)
    } else if (formatted.length <= AppUtils.getPrefixType()) {
        numberState.value = number
        item.currentValueText = number
        onValueChange()
    }
}

@Composable
fun ValueAddedServiceUi(item: FormDetailsItem, selectedText: String = "", onClick: () -> Unit) {
    // Border, text and arrow share this colour: grey while selectedText is blank, dark once it has
    // content.
    val contentColor = if (selectedText.isBlank()) greyColor else darkColor
    // The info icon toggles this flag, and dismissing the popup clears it.
    var showTooltip by remember { mutableStateOf(false) }
    val tooltip = sanitizeText(item.tooltipText)

    // Box lets the label row below overlap the top edge of the outlined row.
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(46))
                .background(Color.Transparent)
                .border(scaledDp(1), contentColor, RoundedCornerShape(scaledDp(30)))
                .customClickableListener { onClick() },
            horizontalArrangement = Arrangement.Center
        ) {
            // Only the text before "::" is shown; a blank one falls back to the placeholder
            val shownText = if (!selectedText.split("::").firstOrNull().isNullOrBlank()) {
                // For "Gold::42" this shows "Gold"; for "::42" or "" the placeholder is shown
                // instead.
                selectedText.split("::").firstOrNull() ?: ""
            } else {
                item.placeholder ?: ""
            }
            // weight(1f) takes the free width and pushes the arrow to the end, while the offset
            // shifts the text right without changing its measured width.
            normalText(
                customModifier = Modifier
                    .offset(x = scaledDp(18))
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                text = shownText,
                textSize = scaledSp(14),
                textColor = contentColor,
                maxLines = 1
            )
            Icon(
                painter = painterResource(R.drawable.arrow_down),
                contentDescription = "drop_down_arrow",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = scaledDp(27)),
                tint = contentColor
            )
        }

        // Aligned to the top centre and lifted 10 so the label sits on the border; the label's
        // surfaceColor background hides the border line behind it.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(scaledDp(0), scaledDp(-10))
                .padding(horizontal = scaledDp(10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                customModifier = Modifier
                    .background(surfaceColor)
                    .semantics { heading() },
                text = item.label ?: "",
                textColor = labelTextColor
            )
            SpacerWidth(widthDp = 2)
            // The icon and the popup below use the same check, so an item with a blank tooltip
            // gets neither a clickable icon nor a popup.
            if (!tooltip.isNullOrBlank()) {
                Image(
                    painter = painterResource(R.drawable.ic_info_alt),
                    contentDescription = "tooltip_icon",
                    modifier = Modifier
                        .size(scaledDp(20))
                        .customClickableListener { showTooltip = !showTooltip }
                )
            }
        }

        if (!tooltip.isNullOrBlank()) {
            // The popup opens 10 below the top of the Box and sets showTooltip to false when
            // dismissed.
            TooltipPopup(
                Modifier.offset(scaledDp(0), scaledDp(10)),
                showTooltip,
                tooltip ?: ""
            ) { showTooltip = false }
        }
    }
}
