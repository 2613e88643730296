/*
 * Renders four Compose input fields, each bound to one FormDetailsItem, and writes what the user
 * enters straight into that item's mutable value properties. Every field keeps its displayed text
 * in remembered local state that starts empty, so the text shown comes from that state rather than
 * from the item. After storing a value, each handler calls onValueChanged so the caller can react
 * to the updated item. The number field filters input by pattern and length, the date and time row
 * writes to two separate item properties, and the phone field hands the text to the view model as
 * an action before updating its own display.
 */
package app.support.complaint

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.complaint.ComplaintFormViewModel
import app.ui.common.ComplaintFormUtils
import app.ui.theme.ColorPalette
import app.widgets.OutlineTextFieldWithBorder
import app.widgets.VerticalSpacer
import app.widgets.customOutlineTextField
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import dimens.dpValue
import dimens.spValue
import app.validation.ValidationPatterns

// Complaint form field composables: the number, date and time,
// text and phone inputs.
@Composable
fun NumberInputField(
    item: FormDetailsItem,
    onValueChanged: () -> Unit = {},
) {
    // Starts as an empty string on first composition, so a value already held in
    // item.currentValueText is not shown until the user types again.
    var numberText by remember { mutableStateOf("") }

        customOutlineTextField(
            modifier = Modifier.fillMaxWidth(),
            value = numberText,
            onValueChange = {
                // Only accept input matching the number pattern, at most 14 characters
                if (ValidationPatterns.numberPattern.matches(it) && it.length <= 14) {
                    // Input that fails either check is dropped and numberText keeps its old value,
                    // so the keystroke appears ignored; for example, a 15-character string that
                    // matches the pattern still fails the length test.
                    numberText = it
                    // The item is updated before the callback runs, so a caller reading
                    // item.currentValueText inside onValueChanged sees the new text.
                    item.currentValueText = numberText
                    // Fires only for accepted input; rejected keystrokes never notify the caller.
                    onValueChanged()
                }
            },
            maxLines = 1,
            label = item.label.orEmpty(),
            hint = item.placeholder.orEmpty(),
            textColor = ColorPalette.getTextColor(),
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            keyboardType = KeyboardType.Number,
            singleLine = true,
            tooltipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
        )

}

// Date and time picker field
@Composable
fun DateAndTimePickerField(
    item: FormDetailsItem,
    onValueChanged: () -> Unit,
) {
        // Date Selection
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dpValue(10)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // This state is remembered inside the Row's content lambda and, like the other fields,
            // starts empty.
            var dateText by remember { mutableStateOf("") }

            // The field is readOnly, so its text changes only through onValueChange, which copies
            // the value into item.currentValueDate.
            OutlineTextFieldWithBorder(
                modifier = Modifier.width(dpValue(120)),
                value = dateText,
                onValueChange = { date ->
                    dateText = date
                    item.currentValueDate = dateText
                    onValueChanged()
                },
                label = stringResource(R.string.select_date),
                hint = stringResource(R.string.select_date),
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
                removeUnderline = false,
                readOnly = true,
                fontSize = 17.sp,
                letterSpacing = spValue(12),
                fontWeight = FontWeight.Bold,
                hintFontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                hintTextColor = ColorPalette.getHintColor().copy(alpha = 0.7f),
                borderColor = ColorPalette.getSecondaryColor(),
                backgroundColor = ColorPalette.getTextColor(),
                tooltipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
            )

            // Separates the date field from the time field inside the centred Row.
            VerticalSpacer(10)

            // The time text is stored in item.currentValueTimeEnd, the same property that
            // UserInputTextField writes.
            var timeText by remember { mutableStateOf("") }

            // Also readOnly; each value change is copied to currentValueTimeEnd and then reported
            // through onValueChanged.
            customOutlineTextField(
                value = timeText,
                modifier = Modifier.width(dpValue(120)),
                maxLines = 1,
                singleLine = true,
                onValueChange = {
                    timeText = it
                    item.currentValueTimeEnd = timeText
                    onValueChanged()
                },
                label = stringResource(R.string.select_time),
                hint = stringResource(R.string.select_time),
                textColor = ColorPalette.getTextColor(),
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                readOnly = true,
                removeUnderline = false,
                tooltipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
            )

        }

}


// User Input TextField Custom Field
@Composable
fun UserInputTextField(
    item: FormDetailsItem,
    onValueChanged: () -> Unit = {},
) {
    // Holds free text despite its name, and mirrors it into item.currentValueTimeEnd on every
    // change.
    var timeEnd by remember { mutableStateOf("") }


        // No keyboardType is passed here, so whatever default customOutlineTextField defines
        // applies, and no filtering is done.
        customOutlineTextField(
            modifier = Modifier.fillMaxWidth(),
            value = timeEnd,
            onValueChange = {
                timeEnd = it
                item.currentValueTimeEnd = timeEnd
                onValueChanged()
            },
            maxLines = 1,
            label = item.label.orEmpty(),
            hint = item.placeholder.orEmpty(),
            textColor = ColorPalette.getTextColor(),
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            singleLine = true,
            tooltipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
        )

}


/**
 * Unlike the other fields, this one does not write to the item directly; it passes the item, the
 * Context and the raw text to the view model.
 */
@Composable
fun PhoneInputField(
    item: FormDetailsItem,
    formViewModel: ComplaintFormViewModel,
    context: Context,
    onValueChanged: () -> Unit = {},
) {
    // Local display text, updated only after the view model has received the new value.
    var phoneText by remember { mutableStateOf("") }
    
    // Collect phone state from ViewModel
    val phoneState by remember { formViewModel.getPhoneStateFlow() }.collectAsStateWithLifecycle()

        // On each change the PhoneValueChanged action is dispatched first, then the local text is
        // set, then the caller is notified; every keystroke is accepted here without any pattern
        // or length check.
        customOutlineTextField(
            modifier = Modifier.fillMaxWidth(),
            value = phoneText,
            onValueChange = {
                formViewModel.onAction(app.complaint.ComplaintFormAction.PhoneValueChanged(context, item, it))
                phoneText = it
                onValueChanged()
            },
            maxLines = 1,
            label = item.label.orEmpty(),
            hint = item.placeholder.orEmpty(),
            keyboardType = KeyboardType.Phone,
            textColor = ColorPalette.getTextColor(),
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            singleLine = true,
            tooltipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
        )

}
