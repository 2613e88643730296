package app.support.complaint

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.complaint.ComplaintFormViewModel
import app.complaint.SearchState
import dimens.DimensionResources
import app.presentation.components.CustomOutlinedTextFields
import app.widgets.SpacerView
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun DropdownItemsColumn(
    dropdownOptions2: List<String>?,
    item: FormDetailsItem,
    updatedList: () -> Unit,
    mSelectedText: MutableState<String>,
    mExpanded: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .offset(y = DimensionResources.scaledDp(10))
            .padding(horizontal = DimensionResources.scaledDp(30))
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
    ) {
        // Null options render an empty column and no rows.
        dropdownOptions2?.forEachIndexed { index, text ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        setSelectedText(mSelectedText, text)
                        // Choosing an option also closes the menu.
                        setBoolState(mExpanded, false)
                        // The index is the option's position in dropdownOptions2, and it is stored
                        // alongside the text so that both always describe the same choice.
                        item.currentValueSpinnerInt = index
                        item.currentValueSpinnerValue = text
                        // This runs last, after the item holds the new selection, so listeners
                        // read the updated values.
                        updatedList.invoke()

                    },
                contentAlignment = Alignment.TopStart

            ) {
                normalText(
                    modifier = Modifier.padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    text = text ?: "",
                    color = Color.Black,
                    fontSize = DimensionResources.scaledSp(12)
                )
            }
        }
    }
}

private fun readSelectedText(state: MutableState<String>) = state.value

private fun setSelectedText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setBoolState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDateTimeText(state: MutableState<String>) = state.value

private fun hideTimePicker(showTimePicker: MutableState<Boolean>) {
    setFlag2(showTimePicker, false)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConfirmTimeButton(
    datePickerState: DatePickerState,
    initialDateMillis: Long,
    timePickerState: TimePickerState,
    item: FormDetailsItem,
    updatedList: () -> Unit,
    selectedDate: MutableState<String>,
    showTimePicker: MutableState<Boolean>
) {
    TextButton(
        onClick = {
            confirmDateTime(
                datePickerState,
                initialDateMillis,
                timePickerState,
                item,
                updatedList,
                selectedDate,
                showTimePicker
            )
        }
    ) {
        normalText(
            text = IconResources.AppIcons.confirmLabel,
            color = Color.Black
        )
    }
}

// Builds "day month year, time" from both pickers, falling back to initialDateMillis when no date is picked
@OptIn(ExperimentalMaterial3Api::class)
private fun confirmDateTime(
    datePickerState: DatePickerState,
    initialDateMillis: Long,
    timePickerState: TimePickerState,
    item: FormDetailsItem,
    updatedList: () -> Unit,
    selectedDate: MutableState<String>,
    showTimePicker: MutableState<Boolean>
) {
    // If nothing was picked in the date picker, the initial date is used, so a time-only change
    // still yields a full date.
    val selectedDateMillis = datePickerState.selectedDateMillis ?: initialDateMillis
    val calendar = (if (datePickerState.selectedDateMillis != null) Calendar.getInstance(TimeZone.getTimeZone("UTC")) else Calendar.getInstance()).apply {
        timeInMillis = selectedDateMillis
    }
    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH is zero-based, so January is 0; getShortMonthName receives that index
    // unchanged.
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    val formattedDate = buildString {
        // The day is appended without padding, so day 5 reads "5", not "05".
        append(dayOfMonth)
        append(" ")
        append(CustomOutlinedTextFields.getShortMonthName(month))
        append(" ")
        append(year)
    }
    // The date and time parts are joined with ", ", and the time comes from the time picker's hour
    // and minute.
    val finalDateTime = "$formattedDate, ${formatTime(timePickerState.hour, timePickerState.minute)}"

    setFieldText(selectedDate, finalDateTime)

    // This is written to the item before updatedList runs, so the callback sees the new value.
    item.currentValueTimeStart = finalDateTime

    updatedList.invoke()

    // The picker closes only after the text and the item are both updated.
    setFlag2(showTimePicker, false)
}

@Composable
private fun DismissTimePickerButton(showTimePicker: MutableState<Boolean>) {
    TextButton(
        onClick = { dismissTimePicker(showTimePicker) }
    ) {
        normalText(
            text = IconResources.AppIcons.cancelLabel,
            color = Color.Black
        )
    }
}

private fun dismissTimePicker(showTimePicker: MutableState<Boolean>) {
    setFlag2(showTimePicker, false)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateTimePickerContent(
    datePickerState: DatePickerState,
    timePickerState: TimePickerState
) {
    // The date picker and time picker are stacked, which can exceed the available height, so
    // scrolling keeps both reachable.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DatePicker(state = datePickerState)
        SpacerView(height = 8)
        TimePicker(
            state = timePickerState,
            colors = TimePickerDefaults.colors(
                clockDialSelectedContentColor = Color.White,
                timeSelectorSelectedContentColor = Color.White
            )
        )
    }
}

private fun dismissDropdown2(mExpanded: MutableState<Boolean>) {
    setFlagState2(mExpanded, false)
}

private fun toggleFlagState(mExpanded: MutableState<Boolean>) {
    // This flips the current value, so each call alternates between open and closed.
    setFlagState2(mExpanded, !readFlagState(mExpanded))
}

private fun readFlagState(state: MutableState<Boolean>) = state.value

private fun ignoreText3(it: String) {}

private fun incrementCounterAndShow(
    counter: MutableIntState,
    mExpanded: MutableState<Boolean>
) {
    // The counter goes up on every call, even when the menu is already shown.
    setIntValue(counter, getIntValue(counter) + 1)
    setFlag2(mExpanded, true)
}

private fun setFlagState2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun invokeListCallback(
    updatedList: Function1<List<String>, Unit>,
    selectedItems: List<String>
) {
    updatedList(selectedItems)
}

private fun readComplaintText(state: MutableState<String>) = state.value

private fun setComplaintText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun launchFormSubmit(
    scope: CoroutineScope,
    sender: ComplaintFormViewModel,
    item: SearchState
) {
    // The work is launched in scope, so this returns before the form state is copied.
    scope.launch(
        block = CopyFormStateCoroutine(sender, item, null)
    )
}

private fun onTextChanged(
    scope: CoroutineScope,
    mSelectedText: MutableState<String>,
    it: String
) {
    scope.launch(
        block = UpdateTextCoroutine(it, mSelectedText, null)
    )
}

private fun onOptionSelected(
    scope: CoroutineScope,
    sender: ComplaintFormViewModel,
    item: SearchState,
    selectedOption: String
) {
    scope.launch(
        block = ValidateFieldCoroutine(sender, item, selectedOption, null)
    )
}

private fun applyFormChange(
    sender: ComplaintFormViewModel,
    item: SearchState
) {
    // Only isActive changes here, and every other SearchState field is carried over by copy.
    sender.updateSearchState(
        item.copy(isActive = true)
    )
}

private fun submitComplaintRequest(
    sender: ComplaintFormViewModel,
    item: () -> Unit,
    searchStateLoading: Boolean,
    dropDownItemId: String,
    complaintTitleTxt: String
) {
    // The request is only changed while searchStateLoading is true, and the title and id go into
    // the male and email fields as named.
    if (searchStateLoading) {
        sender.updateComplaintRequest(
            sender.complaintRequest.value.copy(
                male = complaintTitleTxt,
                email = dropDownItemId
            )
        )
    }
    // The callback runs whether or not the request was updated.
    item()
}

private fun uploadAttachments(
    sender: ComplaintFormViewModel,
    context: Context,
    item: List<String>
) {
    sender.addAttachments(context, item)
}
