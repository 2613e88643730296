/*
 * Renders a complaint form whose fields come from the view model's form field flow and picks an
 * input widget for each item by its lovType code. Each field widget writes what the user enters
 * straight into the mutable FormDetailsItem it renders, so the submit button can hand the same
 * list to the submit handler with no separate form state. ComplainFormScreen collects the view
 * model's submission events into a loading flag and a success dialog flag. Both dialog buttons
 * close the dialog and launch view model resetters on the screen's coroutine scope. Dropdown
 * fields store the first option as the item's spinner value when they are first composed.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.presentation.components.widgets.AppSpacer
import com.galbenia.jazzworld.presentation.components.widgets.ComposeWithSnackbar
import com.galbenia.jazzworld.presentation.components.widgets.CustomButton
import app.widgets.CustomText
import com.galbenia.jazzworld.presentation.components.widgets.DatePickerTextField
import com.galbenia.jazzworld.presentation.components.widgets.InputTextField
import com.galbenia.jazzworld.presentation.components.widgets.SuccessDialog
import com.galbenia.jazzworld.presentation.components.widgets.ToolbarScaffold
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.hintColor
import app.ui.theme.secondaryColor
import app.ui.theme.textColor
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.validation.ValidationPatterns.InputPatterns

/**
 * Entry point for the route: places the screen and a system back handler inside
 * ComposeWithSnackbar, so both share that wrapper's scope.
 */
@Composable
fun ComplainFormRoutes(
    complaintViewModel: ComplaintViewModel,
    onBackClick: () -> Unit,
    navBackToSupportScreen: () -> Unit = {}
) {
    ComposeWithSnackbar {
        ComplainFormScreen(complaintViewModel, onBackClick, navBackToSupportScreen)
        // The handler is remembered with onBackClick as its key, so it is built again only when a
        // different callback instance arrives, not on every recomposition.
        BackHandler(onBack = remember(onBackClick) { ComplainFormBackHandler(onBackClick) })
    }
}

/**
 * Holds the screen-level state. The field list comes from the view model, the loading and dialog
 * flags are local, and the submit, dismiss and back actions are passed to handler objects built
 * from the view model.
 */
@Composable
fun ComplainFormScreen(
    complaintViewModel: ComplaintViewModel,
    onBackClick: () -> Unit,
    navBackToSupportScreen: () -> Unit,
) {
    // The remember around formFieldsFlow() keeps the same flow instance across recompositions, so
    // collection is not restarted each time; collectAsStateWithLifecycle collects only while the
    // lifecycle is at least STARTED.
    val formFieldsList by remember { complaintViewModel.formFieldsFlow() }.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Set only through the submission observer, which receives this state holder; while it is true
    // a progress dialog is composed above the form.
    val isLoading = remember { mutableStateOf(false) }
    // first is whether the success dialog is visible and second is the message it shows; both
    // dialog buttons set it back to (false, "").
    val showSuccessDialog = remember { mutableStateOf(Pair(false, "")) }

    if (isLoading.value) {
        progressDialog()
    }
    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
    // leaves. collectLatest cancels the observer's work on an event if a newer event arrives
    // first.
    LaunchedEffect(Unit) {
        complaintViewModel.submissionEvents().collectLatest(
            ComplainFormSubmissionStateObserver(complaintViewModel, isLoading, showSuccessDialog)
        )
    }
    Box(modifier = Modifier) {
        ToolbarScaffold(title = stringResource(R.string.submit_a_complaint), onBack = onBackClick) {
            // The submit handler is built fresh on each recomposition from the scope, view model
            // and context; the list it later receives carries whatever values the field widgets
            // have written into the items.
            ComplaintFormsContents(
                formFieldsList = formFieldsList,
                onComplaintClick = ComplainFormSubmitHandler(
                    coroutineScope,
                    complaintViewModel,
                    context
                ),
                model = complaintViewModel
            )
        }
        // Show success dialog when complaint is submitted successfully
        SuccessDialog(
            showDialog = showSuccessDialog.value.first,
            title = stringResource(R.string.complaint_submitted),
            message = showSuccessDialog.value.second,
            primaryButtonText = stringResource(R.string.back),
            onDismiss = {
                showSuccessDialog.value = Pair(false, "")
                coroutineScope.launch(block = ComplainFormDismissStateResetter(complaintViewModel))
            },
            onPrimaryClick = {
                showSuccessDialog.value = Pair(false, "")
                navBackToSupportScreen()
                coroutineScope.launch(block = ComplainFormBackStateResetter(complaintViewModel))
            }, isCheckImg = false
        )
    }
}

/**
 * Scrollable column that lists one widget per non-null form item, then a submit button. Items with
 * a null or unrecognised lovType are skipped silently, just like null items.
 */
@Composable
private fun ComplaintFormsContents(
    formFieldsList: List<FormDetailsItem?>,
    onComplaintClick: (List<FormDetailsItem?>) -> Unit,
    model: ComplaintViewModel
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = scaledDp(20))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(scaledDp(14))
    ) {
        AppSpacer(height = 10)
        CustomText(text = stringResource(R.string.what_is_your_issue_related_to))

        AppSpacer(height = 10)
        formFieldsList.forEach { item ->
            if (item != null) {
                // Codes 1 and 2 both feed currentValueText and differ only in being multi-line or
                // single-line. Codes 5 and 9 are dropdowns; 9 also loads default options and
                // allows a typed number.
                when (item.lovType) {
                    "1" -> WriteDetailsField(item)
                    "2" -> UserInputTextField(item)
                    "3" -> NumberInputField(item)
                    "4" -> PhoneInputField(item, model, context)
                    "5" -> DropDownSpinner(item)
                    "6" -> TimePickerField(item)
                    "7" -> DatePickerField(item)
                    "8" -> DateAndTimePickerField(item)
                    "9" -> AddChildNumberField(item, model, context)
                }
            }
        }
        AppSpacer(height = 4)
        // The button is never disabled here and nothing checks the values before onComplaintClick
        // runs, so any required-field check must happen in the handler.
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.submit_complaint),
            enabled = true,
            onClick = { onComplaintClick(formFieldsList) }
        )
        AppSpacer(height = 30)
    }
}

/**
 * Multi-line free text. The local state drives what is displayed, and item.currentValueText
 * receives the same string for submission. The text starts empty on each new composition even if
 * the item already holds a value.
 */
@Composable
private fun WriteDetailsField(item: FormDetailsItem) {
    val writeDetailsText = remember { mutableStateOf("") }
    InputTextField(
        modifier = Modifier.fillMaxWidth(),
        value = writeDetailsText.value,
        onValueChange = {
            writeDetailsText.value = it
            item.currentValueText = it
        },
        label = item.label ?: "",
        placeholderText = item.placeholder ?: "",
        textColor = textColor(),
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp
    )
}

/**
 * Same as WriteDetailsField, but limited to one line.
 */
@Composable
private fun UserInputTextField(item: FormDetailsItem) {
    val userInputText = remember { mutableStateOf("") }
    InputTextField(
        modifier = Modifier.fillMaxWidth(),
        value = userInputText.value,
        onValueChange = {
            userInputText.value = it
            item.currentValueText = it
        },
        maxLines = 1,
        label = item.label ?: "",
        placeholderText = item.placeholder ?: "",
        textColor = textColor(),
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        singleLine = true
    )
}

/**
 * Numeric entry: an edit that fails numberRegex, or is longer than 14 characters, is dropped by
 * the early return, so the field keeps its previous text. For example, a 15th digit typed after 14
 * leaves both the display and currentValueText unchanged.
 */
@Composable
private fun NumberInputField(item: FormDetailsItem) {
    val numberValue = remember { mutableStateOf("") }
    InputTextField(
        modifier = Modifier.fillMaxWidth(),
        value = numberValue.value,
        onValueChange = {
            if (InputPatterns.numberRegex.matches(it).not() || it.length > 14)
                return@InputTextField
            else {
                numberValue.value = it
                item.currentValueText = it
            }
        },
        maxLines = 1,
        label = item.label ?: "",
        placeholderText = item.placeholder ?: "",
        textColor = textColor(),
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        singleLine = true,
        keyboardType = KeyboardType.Number
    )
}

/**
 * Phone entry checked by model.validatePhoneInput on every edit. A result of "-1"
 * (case-insensitive) shows a snackbar and drops the edit. A result longer than
 * Tools.getPrefixLength() drops the edit silently. Any other result accepts the raw input into
 * both the display and currentValueText.
 */
@Composable
private fun PhoneInputField(item: FormDetailsItem, model: ComplaintViewModel, context: Context) {
    val phoneValue = remember { mutableStateOf("") }
    remember { model.phoneNumberFlow() }.collectAsStateWithLifecycle()
    InputTextField(
        modifier = Modifier.fillMaxWidth(),
        value = phoneValue.value,
        onValueChange = {
            val message = model.validatePhoneInput(it)
            if (message.equals("-1", true)) {
                // context.getString is used because this runs inside a callback, where the
                // composable stringResource cannot be called.
                val errMsg = context.getString(R.string.number_error_message)
                showSnackBar(message = errMsg)
            } else if (message.length > Tools.getPrefixLength())
                return@InputTextField
            else {
                phoneValue.value = it
                item.currentValueText = it
            }
        },
        maxLines = 1,
        label = item.label ?: "",
        placeholderText = item.placeholder ?: "",
        textColor = textColor(),
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        singleLine = true,
        keyboardType = KeyboardType.Phone
    )
}

/**
 * Two 120 dp time inputs side by side: the left one writes currentValueTimeStart and the right one
 * writes currentValueTimeEnd of the same item.
 */
@Composable
private fun TimePickerField(item: FormDetailsItem) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = scaledDp(10)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // apply runs on every composition with the MutableState as receiver, so value inside the
        // block reads and writes that state, while the delegated startTime only exposes its
        // current value.
        val startTime by remember { mutableStateOf("") }.apply {
            InputTextField(
                modifier = Modifier.width(scaledDp(120)),
                value = value,
                onValueChange = {
                    value = it
                    item.currentValueTimeStart = it
                },
                maxLines = 1,
                label = stringResource(R.string.start_time),
                placeholderText = item.placeholder ?: "",
                textColor = textColor(),
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                singleLine = true,
                readOnly = false,
                isTimePicker = true
            )
        }
        // Space between the text fields
        AppSpacer(width = 10)

        // Same pattern as the start field; writes go to currentValueTimeEnd.
        val endTime by remember { mutableStateOf("") }.apply {
            InputTextField(
                modifier = Modifier.width(scaledDp(120)),
                value = value,
                onValueChange = {
                    value = it
                    item.currentValueTimeEnd = it
                },
                maxLines = 1,
                label = stringResource(R.string.end_time),
                placeholderText = item.placeholder ?: "",
                textColor = textColor(),
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                singleLine = true,
                readOnly = false,
                isTimePicker = true
            )
        }
    }
}

/**
 * Date picker and time input in one row: the date goes to currentValueDate and the time goes to
 * currentValueTimeEnd, the same property that TimePickerField's end field uses.
 */
@Composable
private fun DateAndTimePickerField(item: FormDetailsItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = scaledDp(10)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // As in TimePickerField, the apply receiver is the MutableState, so value = it inside
        // onValueChange updates what this picker shows.
        val dateValue by remember { mutableStateOf("") }.apply {
            DatePickerTextField(
                modifier = Modifier.width(scaledDp(120)),
                selectedDate = value,
                onValueChange = {
                    value = it
                    item.currentValueDate = it
                },
                label = stringResource(R.string.select_date),
                placeholderText = stringResource(R.string.select_date),
                textColor = textColor(),
                fontWeight = FontWeight.Normal,
                selectedFontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                datePickerBgColor = hintColor(),
                borderColor = secondaryColor().copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                readOnly = false,
                singleLine = true,
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
                labelFontSize = scaledSp(12)
            )
        }
        // Space between date and time value
        AppSpacer(width = 10)

        // The time half of the row; its label and placeholder both come from the select_time
        // resource, not from the item.
        val timeValue by remember { mutableStateOf("") }.apply {
            InputTextField(
                modifier = Modifier.width(scaledDp(120)),
                value = value,
                onValueChange = {
                    value = it
                    item.currentValueTimeEnd = it
                },
                maxLines = 1,
                label = stringResource(R.string.select_time),
                placeholderText = stringResource(R.string.select_time),
                textColor = textColor(),
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                singleLine = true,
                readOnly = false,
                isTimePicker = true
            )
        }
    }
}

/**
 * Single full-width date picker whose chosen value is stored in currentValueDate; label and
 * placeholder come from the item, with empty text when they are null.
 */
@Composable
private fun DatePickerField(item: FormDetailsItem) {
    val datePickerValue = remember { mutableStateOf("") }
    DatePickerTextField(
        modifier = Modifier.fillMaxWidth(),
        selectedDate = datePickerValue.value,
        onValueChange = {
            datePickerValue.value = it
            item.currentValueDate = it
        },
        label = item.label ?: "",
        placeholderText = item.placeholder ?: "",
        textColor = textColor(),
        fontWeight = FontWeight.Normal,
        selectedFontWeight = FontWeight.Bold,
        fontSize = 17.sp,
        datePickerBgColor = hintColor(),
        borderColor = secondaryColor().copy(alpha = 0.7f),
        textAlign = TextAlign.Center,
        readOnly = false,
        singleLine = true,
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Done,
        labelFontSize = scaledSp(12)
    )
}

/**
 * When the item has no options, it fills them from model.loadChildNumberOptions(context) during
 * composition. item.options is a plain property, not Compose state, so DropdownAddNumberMenuBox
 * sees the new list in the same pass. The load repeats on later recompositions only while the list
 * stays null or empty.
 */
@Composable
private fun AddChildNumberField(item: FormDetailsItem, model: ComplaintViewModel, context: Context) {
    val list = item.options
    if (list.isNullOrEmpty())
        item.options = model.loadChildNumberOptions(context)
    DropdownAddNumberMenuBox(item)
}

/**
 * Returns without drawing anything when options are null or empty; this guard lets DropdownMenuBox
 * read options[0] without an out-of-bounds error.
 */
@Composable
private fun DropDownSpinner(item: FormDetailsItem) {
    val options = item.options
    if (options.isNullOrEmpty())
        return
    DropdownMenuBox(item)
}

/**
 * Dropdown that can also reveal a typed-number field. The expanded, add-number and selection
 * states are kept as MutableState objects, not only as delegates, so they can be passed to the
 * menu item builder and the dismiss handler, which change them from outside this function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownAddNumberMenuBox(formDetailsItem: FormDetailsItem) {
    val context = LocalContext.current

    val options = formDetailsItem.options
    val expandedState = remember { mutableStateOf(false) }
    var expanded by expandedState
    val expandAddNumberState = remember { mutableStateOf(false) }
    val expandAddNumber by expandAddNumberState
    var expandAddNumberValue by remember { mutableStateOf("") }
    val selectedTextState = remember {
        // getOrNull(0) gives a null selection for an empty list instead of throwing, and the
        // anchor then shows empty text.
        mutableStateOf(options?.getOrNull(0))
    }
    val selectedText by selectedTextState

    // Runs once per composition of this box: it records index 0 and the first option as the item's
    // spinner value, so a default is submitted even if the menu is never opened.
    LaunchedEffect(Unit) {
        formDetailsItem.currentValueSpinnerInt = 0
        formDetailsItem.currentValueSpinnerValue = selectedText
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Each tap on the anchor toggles expanded; closing through the menu itself goes
            // through the dismiss handler instead.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = {
                    expanded = !expanded
                }
            ) {
                val textFieldValue = selectedText ?: ""

                // Read-only text field that only displays the selection. menuAnchor attaches the
                // menu to it, the transparent colors hide the standard fill and indicator, and the
                // black border draws the outline with a 30 scaled-dp corner radius, not the 10 dp
                // shape.
                TextField(
                    modifier = Modifier
                        .menuAnchor()
                        .fillMaxWidth()
                        .border(1.dp, Color.Black, RoundedCornerShape(scaledDp(30)))
                        .padding(horizontal = scaledDp(20), vertical = 0.dp),
                    value = textFieldValue,
                    onValueChange = { /* No-op */ },
                    enabled = true,
                    readOnly = true,
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                    },
                    shape = RoundedCornerShape(10.dp),
                    colors = ExposedDropdownMenuDefaults.textFieldColors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
                // The content lambda builds the item list through ComplainFormNumberMenuItems and
                // invokes it with the menu's column scope as receiver. That builder also gets
                // expandAddNumberState, the only path here that can change whether the number
                // field appears.
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = remember {
                        // remember without keys builds the handler once; this works because
                        // expandedState is itself remembered and stays the same object.
                        ComplainFormNumberMenuDismissHandler(expandedState)
                    },
                    content = {
                        ComplainFormNumberMenuItems(
                            options, context, formDetailsItem, expandAddNumberState, selectedTextState, expandedState
                        ).invoke(this)
                    }
                )
            }
        }
        // While shown, the typed number replaces currentValueSpinnerValue, so the submitted value
        // becomes the entered text rather than the selected option's label.
        if (expandAddNumber) {
            AppSpacer(height = 14)
            InputTextField(
                modifier = Modifier.fillMaxWidth(),
                value = expandAddNumberValue,
                onValueChange = {
                    if (it.length < 12) {
                        expandAddNumberValue = it
                        formDetailsItem.currentValueSpinnerValue = it
                    }
                },
                maxLines = 1,
                label = context.getString(R.string.add_number),
                placeholderText = context.getString(R.string.please_enter_number_text),
                textColor = textColor(),
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                singleLine = true,
                keyboardType = KeyboardType.Phone
            )
        }
    }
}

/**
 * Plain single-select dropdown with the same anchor styling and default seeding as
 * DropdownAddNumberMenuBox, without the typed-number field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownMenuBox(formDetailsItem: FormDetailsItem) {

    val options = formDetailsItem.options
    val expandedState = remember { mutableStateOf(false) }
    var expanded by expandedState

    val selectedTextState = remember {
        // get(0) needs a non-empty list; DropDownSpinner guarantees that before calling, and null
        // options give a null selection.
        mutableStateOf(options?.get(0))
    }
    val selectedText by selectedTextState

    // Seeds index 0 and the first option into the item when the dropdown first appears, matching
    // what the anchor initially displays.
    LaunchedEffect(Unit) {
        formDetailsItem.currentValueSpinnerInt = 0
        formDetailsItem.currentValueSpinnerValue = selectedText
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            }
        ) {
            val textFieldValue = selectedText ?: ""

            TextField(
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(scaledDp(30)))
                    .padding(horizontal = scaledDp(20), vertical = 0.dp),
                value = textFieldValue,
                onValueChange = { /* No-op */ },
                readOnly = true,
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                },
                shape = RoundedCornerShape(10.dp),
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // The items builder receives the selection and expansion states, so picking an option
            // can update the displayed text, the item's spinner fields and the menu's open state.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = remember { ComplainFormMenuDismissHandler(expandedState) },
                content = {
                    ComplainFormMenuItems(options, formDetailsItem, selectedTextState, expandedState)
                        .invoke(this)
                }
            )
        }
    }
}
