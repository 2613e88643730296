/*
 * Draws a pair of read-only time fields for one complaint form item and keeps each field's shown
 * text in its own remembered Compose state. A start-time selection passes through
 * onStartTimeChanged, which updates the local state and item.currentValueTimeStart and then calls
 * the caller's onValueChanged. The remaining helpers are small readers and writers of
 * MutableState. resetAndLaunch and clearAndStartJob set a pair state to (false, ""), notify the
 * caller, then start a view-model call in the given coroutine scope. formatTime turns an hour and
 * minute into 12-hour clock text.
 */
package app.support.complaint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import app.ui.common.ComplaintFormUtils
import app.complaint.ComplaintFormViewModel
import dimens.DimensionResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.ColorPalette
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import java.sql.Time
import java.text.SimpleDateFormat
import java.util.Locale

// Start and end time fields shown side by side; each selection is written back to the item.
@Composable
private fun TimePickerField(
    item: FormDetailsItem,
    onValueChanged: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = DimensionResources.dp(10)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The state starts empty and is not seeded from item, so the field shows a blank value on
        // first composition even when item already holds a start time.
        val startTime = remember { mutableStateOf("") }
        CustomOutlineTextFiledBorder(
            modifier = Modifier.width(DimensionResources.dp(120)),
            value = getFieldText(startTime),
            maxLines = 1,
            showLabel = true,
            borderColor = ColorPalette.textColor(),
            hintLabel = stringResource(id = R.string.start_time),
            fontWeight = FontWeight.Normal,
            textSize = 17.sp,
            hint = item.placeholder.orEmpty(),
            readOnly = true,
            enabled = false,
            toolTipText = ComplaintFormUtils.extractTooltipText(item.tooltipText),
            onValueChange = remember(item, onValueChanged) {
                { time: String -> onStartTimeChanged(item, onValueChanged, startTime, time) }
            }
        )

        CustomSpacer(width = 10)

        // The end field keeps separate state, so changing one time never alters the other field's
        // text.
        val endTime = remember { mutableStateOf("") }
        CustomOutlineTextFiledBorder(
            modifier = Modifier.width(DimensionResources.dp(120)),
            value = readStringState(endTime),
            maxLines = 1,
            showLabel = true,
            borderColor = ColorPalette.textColor(),
            hintLabel = stringResource(id = R.string.end_time),
            fontWeight = FontWeight.Normal,
            textSize = 17.sp,
            hint = item.placeholder.orEmpty(),
            readOnly = true,
            enabled = false,
            toolTipText = ComplaintFormUtils.extractTooltipText(item.tooltipText),
            onValueChange = remember(item, onValueChanged) {
                { time: String -> onEndTimeSelected(item, onValueChanged, endTime, time) }
            }
        )
    }

}

fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    val mutableState = state
    setLoadingState(mutableState, value)
}

/**
 * The pair state is cleared and onValueChanged runs synchronously, before resetFormState. The
 * launched coroutine runs later, so the caller sees the cleared state before the view model has
 * reset.
 */
private fun resetAndLaunch(
    onValueChanged: () -> Unit,
    coroutineScope: CoroutineScope,
    mutableState: MutableState<Pair<Boolean, String>>,
    viewModel: ComplaintFormViewModel
) {
    setPairState2(mutableState, Pair(false, ""))
    onValueChanged()
    coroutineScope.launch {
        viewModel.resetFormState()
    }
}

private fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This is called during composition, so reading value there subscribes TimePickerField to
 * recompose whenever startTime changes.
 */
private fun getFieldText(state: MutableState<String>): String {
    return state.value
}

fun setEntryText(state: MutableState<String>, value: String) {
    val mutableState = state
    setTextState(mutableState, value)
}

/**
 * Uses the same order as resetAndLaunch, but the launched call is clearError instead of a form
 * reset.
 */
private fun clearAndStartJob(
    onValueChanged: () -> Unit,
    coroutineScope: CoroutineScope,
    mutableState: MutableState<Pair<Boolean, String>>,
    viewModel: ComplaintFormViewModel
) {
    setPairState2(mutableState, Pair(false, ""))
    onValueChanged()
    coroutineScope.launch {
        viewModel.clearError()
    }
}

private fun getDisplayText(state: MutableState<String>): String {
    return state.value
}

private fun storeFieldText(state: MutableState<String>, value: String) {
    state.value = value
}

fun setEntryTextState(state: MutableState<String>, value: String) {
    val mutableState = state
    setStateText(mutableState, value)
}

private fun setTextValue(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Writing the local state updates what the field displays, and writing to item stores the value
 * for the form. Notifying last means the listener already sees both updates.
 */
private fun onStartTimeChanged(
    item: FormDetailsItem,
    onValueChanged: () -> Unit,
    startTime: MutableState<String>,
    time: String
) {
    storeFieldText(startTime, time)
    item.currentValueTimeStart = time
    onValueChanged()
}

/**
 * "h:mm a" gives a 12-hour hour without padding and an AM/PM marker taken from the default locale.
 * For example, formatTime(14, 5) gives "2:05 PM" in an English locale. A new formatter is built on
 * every call.
 */
private fun formatTime(hours: Int, minutes: Int): String {
    return SimpleDateFormat(
        "h:mm a",
        Locale.getDefault()
    ).format(Time(hours, minutes, 0))
}

private fun getStateText(state: State<String>): String {
    val state2 = state
    return state2.value
}
