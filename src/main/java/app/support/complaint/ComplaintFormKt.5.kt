/*
 * Shows a read-only start-time field that opens a dialog combining a date picker and a time picker
 * when tapped. Three pieces of remembered state work together: the displayed text, whether the
 * dialog is shown, and a tap counter that keys the dialog content. A transparent overlay on the
 * field raises the counter and opens the dialog. The confirm button receives the picker states,
 * the opening instant and setters for the text and the dialog flag, so writing the result is left
 * to it.
 */
package app.support.complaint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import app.ui.theme.ColorPalette
import app.ui.common.ComplaintFormUtils
import app.ui.common.customClickable
import app.widgets.customOutlineTextField
import java.util.Calendar
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun StartTimePickerField(item: FormDetailsItem, updateItem: () -> Unit) {
    // The initial value is read from the item only on the first composition, because remember
    // without keys keeps its first result; a null start value shows an empty field.
    var timeText by remember { mutableStateOf(item.currentValueTimeStart ?: "") }
    var showPicker by remember { mutableStateOf(false) }
    // Starts at zero, and each tap raises it before the dialog opens, so every opening gets a key
    // value not used before (first tap 0 to 1, second 1 to 2).
    var clickCount by remember { mutableIntStateOf(0) }

    if (showPicker) {
        // Keyed on the tap count so the picker states start fresh on every opening.
        key(clickCount) {
            // One instant is read per opening and shared by the date limit, the initial hour and
            // minute, and the confirm button, so all of them agree on "now".
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            // The date picker reads its days as UTC midnights, so the local clock is handed to it
            // as if it were UTC; its day is then today's local date in any time zone.
            val todayUtcMillis = currentTimeMillis + TimeZone.getDefault().getOffset(currentTimeMillis)
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = todayUtcMillis,
                selectableDates = object : SelectableDates {
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                        // Only days up to today's local date are selectable. Today's UTC midnight
                        // is never later than the local clock read as UTC, while any later day is
                        // rejected.
                        return utcTimeMillis <= todayUtcMillis
                    }
                }
            )

            // The calendar is set to the same instant, so the time picker starts at the local hour
            // and minute of that opening.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTimeMillis

            val timePickerState = rememberTimePickerState(
                initialHour = calendar.get(Calendar.HOUR_OF_DAY),
                initialMinute = calendar.get(Calendar.MINUTE),
                is24Hour = false
            )

            // Dismissing by tapping outside only hides the dialog and leaves the text and the item
            // unchanged.
            AlertDialog(onDismissRequest = { showPicker = false },
                confirmButton = {
                    TimePickerConfirmButton(
                        datePickerState = datePickerState,
                        initialMillis = currentTimeMillis,
                        timePickerState = timePickerState,
                        item = item,
                        setShowPicker = { showPicker = it },
                        updateItem = updateItem,
                        setTimeText = { timeText = it })
                },
                dismissButton = {
                    TimePickerCancelButton {
                        showPicker = false
                    }
                },
                text = {
                    DatePickerAndTimePicker(datePickerState, timePickerState)
                })
        }
    }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The change handler is empty and the field is read-only, so the dialog's text setter is
        // the only way the shown value changes.
        customOutlineTextField(
            modifier = Modifier.fillMaxWidth(),
            value = timeText,
            onValueChanged = { },
            label = item.label.orEmpty(),
            placeholder = item.placeholder.orEmpty(),
            labelColor = ColorPalette.fieldLabelColor(),
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            editable = true,
            requiredSign = true,
            readOnly = true,
            tipText = ComplaintFormUtils.extractTooltipText(item.tooltipText)
        )

        // Filling the field's bounds and drawn after it, this box takes the taps, so the field
        // itself never receives them.
        Box(modifier = Modifier
            .matchParentSize()
            .customClickable {
                clickCount++
                showPicker = true
            })
    }
}
