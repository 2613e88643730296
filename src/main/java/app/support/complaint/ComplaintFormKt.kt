/*
 * Compose UI for a complaint form: a route composable, the screen that loads and submits the form,
 * and the input widgets the form is built from. ComplainFormRoutes places the screen inside
 * showCustomSnack and routes system back to onBackClick. ComplainFormScreen collects the view
 * model's flows, reloads data on every refresh trigger, draws the form under a gradient top bar
 * and shows a popup once submission completes. Widgets write the user's choice straight into
 * fields of the shared FormDetailsItem (currentValueText, currentValueSpinnerValue,
 * currentValueSpinnerInt, currentValueTimeStart) and then call a callback so the caller can react.
 * Transient UI state such as expanded flags and field text lives in MutableState objects passed in
 * by callers, and many small helpers only read, set or flip those states.
 */
package app.support.complaint

import C7.ComplaintFormUtils
import F8.ColorPalette
import Z2.CustomWidgetsKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import dimens.DimensionResources
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import app.complaint.ComplaintFormViewModel
import dimens.dimenDp
import dimens.dimenSp
import app.util.AppLogger
import app.validation.ValidationPatterns
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.showCustomSnack
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.startup.progressDialog
import app.ui.theme.screenBackgroundColor
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.SubmitOnCompletedPopup
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import app.complaint.SearchState
import app.presentation.components.CustomOutlinedTextFields
import app.widgets.SpacerView
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the searchable option list in a white, rounded, elevated card inset from the screen edges,
 * passing every argument through unchanged to SearchableOptionsContent.
 */
@Composable
private fun SearchableOptionsSurface(
    items: List<String>,
    formItem: FormDetailsItem,
    scope: ArrayList<String>,
    token: () -> Unit,
    searchText: MutableState<String>,
    setTest: MutableState<Boolean>,
    selectedIndex: MutableState<Boolean>
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.scaledDp(20)),
        shape = RoundedCornerShape(DimensionResources.scaledDp(24)),
        color = Color.White,
        shadowElevation = 8.dp
    ) {
        SearchableOptionsContent(items, formItem, scope, token, searchText, setTest, selectedIndex)
    }
}

/**
 * Lays out a pill-shaped search row above a scrollable option list; the typed query lives in
 * searchText, which is also handed to optionItems together with the LazyListScope.
 */
@Composable
private fun SearchableOptionsContent(
    items: List<String>,
    formItem: FormDetailsItem,
    scope: ArrayList<String>,
    token: () -> Unit,
    searchText: MutableState<String>,
    setTest: MutableState<Boolean>,
    selectedIndex: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(
            horizontal = DimensionResources.scaledDp(16),
            vertical = DimensionResources.scaledDp(18)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensionResources.scaledDp(44))
                .clip(RoundedCornerShape(DimensionResources.scaledDp(28)))
                .background(accentColor)
                .padding(horizontal = DimensionResources.scaledDp(14)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text field take all the row width left over after the fixed
            // 20-unit search icon.
            BasicTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = ColorPalette.searchTextColor(),
                    fontSize = DimensionResources.scaledSp(14),
                    fontWeight = FontWeight.Normal
                ),
                singleLine = true,
                cursorBrush = SolidColor(ColorPalette.cursorColor()),
                decorationBox = { inner -> SearchFieldContainer(searchText, inner) }
            )
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = "search",
                modifier = Modifier.size(DimensionResources.scaledDp(20)),
                tint = ColorPalette.searchTextColor()
            )
        }
        CustomWidgetsKt.verticalSpacer(height = 12)
        // The height cap keeps a long option list scrolling inside the card instead of pushing the
        // card past the screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = DimensionResources.scaledDp(320))
        ) {
            optionItems(items, formItem, scope, token, setTest, selectedIndex, searchText, this)
        }
    }
}

/**
 * Light grey fill for the search row background.
 */
private val accentColor = Color(0xFFF2F2F2)

@Composable
private fun SearchFieldContainer(
    searchText: MutableState<String>,
    inner: @Composable () -> Unit
) {
    // CenterStart aligns both the hint and the inner text field on the leading edge, so the hint
    // occupies the spot where typed text will appear.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // Hint is shown only while the search query is empty.
        if (searchText.value.isEmpty()) {
            CustomWidgetsKt.normalText(
                fontSize = DimensionResources.scaledSp(12),
                text = stringResource(R.string.search_hint),
                color = ColorPalette.hintColor(),
                maxLines = 1
            )
        }
        inner()
    }
}

/**
 * Free-text details field whose text is kept in local state and mirrored into
 * complaintDetails.currentValueText; every edit goes through validateAndSetNumber along with the
 * callback.
 */
@Composable
private fun WriteDetailsField(complaintDetails: FormDetailsItem, function: () -> Unit = {}) {
    val context = LocalContext.current
    // Seeded from the item's stored text, but the effect below overwrites it with an empty string
    // once the field enters composition.
    val write100Characters =
        remember { mutableStateOf(complaintDetails.currentValueText ?: "") }

    // Clears any previously entered details when the field first appears.
    LaunchedEffect(Unit) {
        write100Characters.value = ""
        complaintDetails.currentValueText = ""
    }

    CustomWidgetsKt.customOutlineTextField(
        modifier = Modifier.fillMaxWidth(),
        value = write100Characters.value,
        onValueChange = {
            validateAndSetNumber(
                complaintDetails,
                function,
                write100Characters,
                it
            )
        },
        label = complaintDetails.label ?: "",
        textColor = ColorPalette.inputTextColor(),
        fontWeight = FontWeight.Normal,
        fontSizeSp = 17.sp,
        placeholder = complaintDetails.placeholder ?: "",
        shape = RoundedCornerShape(DimensionResources.scaledDp(20)),
        supportingText = ComplaintFormUtils.extractTooltipText(complaintDetails.tooltipText),
        helperText = stringResource(
            R.string.minimun_100_characters_required_characters_enterd,
            write100Characters.value.length
        )
    )
}

/**
 * Shows the add-number drop-down for a form item, filling its options first when it has none.
 */
@Composable
private fun AddChildNumberField(
    item: FormDetailsItem,
    viewModel: ComplaintFormViewModel,
    context: Context,
    onAction: () -> Unit
) {
    // Fall back to the linked numbers when the form item brings no options
    if (item.options.isNullOrEmpty()) {
        item.options = viewModel.getLinkedMsisdns(context)
    }
    DropdownAddNumberMenuBox(item, onAction)
}

/**
 * Opens the add-number menu and logs the new expanded value.
 */
private fun openAddNumberDropdown(expanded: MutableState<Boolean>) {
    expanded.value = true
    AppLogger.log("cliecked ", expanded.value.toString())
}

// The field is read-only; typed text is dropped.
private fun ignoreValueChange(value: String) {
}

/**
 * Closes the add-number menu.
 */
private fun closeAddNumberDropdown(expanded: MutableState<Boolean>) {
    expanded.value = false
}

/**
 * Uses the item's label as the accessibility description, or an empty string when the label is
 * null.
 */
private fun SemanticsPropertyReceiver.applyLabelDescription(item: FormDetailsItem) {
    contentDescription = item.label ?: ""
}

/**
 * Adds one row per entry of data to the given LazyListScope, drawing each entry's text (empty for
 * null).
 */
private fun addDropdownItems(
    data: List<String?>,
    item: FormDetailsItem,
    dropDownValues: ArrayList<String>,
    onAction: () -> Unit,
    expanded: MutableState<Boolean>,
    selectedText: MutableState<String>,
    readOnly: MutableState<Boolean>,
    addLinkNumberView: LazyListScope
) {
    addLinkNumberView.itemsIndexed(
        data,
        key = { index: Int, s: String? ->
            "${s ?: ""}_$index"
        }
    ) { _, s ->
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) { Text(s ?: "") }
    }
}

/**
 * Sets the flag that shows the options dialog.
 */
private fun showOptionsDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = true
}

/**
 * Flips the options expanded flag.
 */
private fun toggleOptions(expanded: MutableState<Boolean>) {
    expanded.value = !expanded.value
}

private fun collapseOptions(expanded: MutableState<Boolean>) {
    expanded.value = false
}

/**
 * Accepts a typed number only when it matches the allowed input pattern.
 */
private fun onChildNumberChanged(
    item: FormDetailsItem,
    onAction: () -> Unit,
    text: MutableState<String>,
    value: String
) {
    // Only accept input that matches the allowed pattern
    if (ValidationPatterns.InputPatterns.allowedInputPattern().matches(value)) {
        // On a rejected value nothing below runs, so the field, the item and the callback all keep
        // the previous value.
        text.value = value
        item.currentValueText = value
        onAction()
    }
}

/**
 * Drop-down list for picking a number, where one entry whose text equals the localized
 * use_another_number_title string switches the field to manual entry.
 */
@Composable
private fun DropdownAddNumberMenuList(
    itemsList: List<String?>?,
    context: Context,
    item: FormDetailsItem,
    onAction: () -> Unit,
    useAnotherNumber: MutableState<Boolean>,
    selectedText: MutableState<String?>,
    expanded: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .offset(y = dimenDp(10))
            .padding(horizontal = dimenDp(30))
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list draws an empty card; entries are compared to the localized title by text, so
        // a number equal to that title would be handled as the manual-entry choice.
        itemsList?.forEachIndexed { index, s ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The manual-entry choice clears the stored spinner value, turns on
                        // useAnotherNumber and does not call onAction, since no number has been
                        // chosen yet; any other entry stores its text and calls onAction straight
                        // away.
                        if (s == context.getString(R.string.use_another_number_title)) {
                            item.currentValueSpinnerValue = ""
                            useAnotherNumber.value = true
                        } else {
                            item.currentValueSpinnerValue = s
                            useAnotherNumber.value = false
                            onAction()
                        }
                        // Both branches record the index and the shown text and then close the
                        // menu.
                        item.currentValueSpinnerInt = index
                        selectedText.value = s
                        expanded.value = false
                    },
                contentAlignment = Alignment.TopStart
            ) {
                if (s == context.getString(R.string.use_another_number_title)) {
                    // Grey background for "use_another_number" item with semibold black text
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFDFDFDF))
                    ) {
                        // The divider separates the manual-entry row from the numbers listed above
                        // it.
                        HorizontalDivider(
                            thickness = dimenDp(1),
                            color = Color(color = 0x80000000)
                        )

                        customMediumText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp),
                            text = s ?: "", fontWeight = FontWeight.SemiBold,
                            color = Color.Black,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // Regular text styling for other items
                    normalText(
                        text = s ?: "",
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 10.dp
                        ),
                        fontSize = dimenSp(12),
                        color = Color.Black
                    )
                }
            }
        }

    }
}

/**
 * Entry composable for navigation: the screen is drawn inside showCustomSnack, and onAction is
 * handed to the screen as its navBackToSupportScreen callback.
 */
@Composable
fun ComplainFormRoutes(
    complaintViewModel: ComplaintFormViewModel,
    onBackClick: () -> Unit,
    onAction: () -> Unit = {},
) {
    showCustomSnack {

        ComplainFormScreen(complaintViewModel, onBackClick, onAction)
        // Captures the system back gesture so it takes the same onBackClick path as the top bar
        // button.
        BackHandler {
            onBackClick()
        }
    }
}

/**
 * Light grey colour with the same value as accentColor.
 */
private val lightGrayColor = Color(0xFFF2F2F2)

/**
 * Collects form details, the search query and the complaint request from the view model, reloads
 * on each refresh trigger and submits through renderComplaintForm's callback.
 */
@Composable
fun ComplainFormScreen(
    complaintViewModel: ComplaintFormViewModel,
    onBackClick: () -> Unit,
    navBackToSupportScreen: () -> Unit,
) {
    // remember keeps the same flow object across recompositions, so the lifecycle-aware collection
    // is not restarted each time.
    val state =
        remember { complaintViewModel.formDetailsState }.collectAsStateWithLifecycle()
    val searchQueryState =
        complaintViewModel.searchQueryFlow.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope();
    val context = LocalContext.current
    // isLoading and submitCompleteDialog are handed to the view model, which writes them; first in
    // the pair shows the completion popup and second is text passed to it.
    val isLoading = remember { mutableStateOf(false) }
    val submitCompleteDialog = remember { mutableStateOf(Pair(false, "")) }
    if (isLoading.value) progressDialog()
    // Runs once while the screen stays in composition; with collectLatest, a new trigger that
    // arrives while the block is still suspended cancels that run and starts over.
    LaunchedEffect(Unit) {
        complaintViewModel.refreshTriggerFlow.collectLatest { _ ->
            complaintViewModel.loadData(isLoading, submitCompleteDialog)
            complaintViewModel.getFormListInStoreFormat(isLoading)
        }
    }
    val state2 =
        complaintViewModel.complaintRequestFlow.collectAsStateWithLifecycle()
    val f = state2.value
    // The deepest step title that is set wins, falling back to the main title.
    val title = listOf(
        f.stepForthTitle,
        f.stepThidTitle,
        f.stepTwoTitle,
        f.stepOneTitle,
        f.mainTitle
    ).firstOrNull { !it.isNullOrEmpty() }.orEmpty()
    Box(Modifier) {
        CustomGradiantTopBar(
            backgroundColor = screenBackgroundColor,
            topBarTitle = title,
            onClick = onBackClick,
        ) {
            // The submit callback runs submitComplaint in the composition's coroutine scope, so
            // the call is cancelled if the screen leaves composition.
            renderComplaintForm(state.value, { forms ->
                coroutineScope.launch {
                    complaintViewModel.submitComplaint(context, forms)
                }
            }, complaintViewModel)
        }
        // Not dismissible, so it closes only through its two buttons, and each hands the dialog
        // state and the view model to a helper along with the navigation callback.
        SubmitOnCompletedPopup(
            isSubmitting = submitCompleteDialog.value.first,
            onSubmittingBtnClick = {
                resetAndLaunch(navBackToSupportScreen, coroutineScope, submitCompleteDialog, complaintViewModel)
            },
            doneBtnClick = {
                clearAndStartJob(navBackToSupportScreen, coroutineScope, submitCompleteDialog, complaintViewModel)
            },
            stringResource(R.string.complaint_submitted),
            description = searchQueryState.value,
            submitCompleteDialog.value.second,
            stringResource(R.string.back),
            isDismissible = false,
        )
    }
}

/**
 * Flips a Boolean state.
 */
private fun toggleOpen(state: MutableState<Boolean>) {
    state.value = !state.value
}

private fun closeMenu(state: MutableState<Boolean>) {
    state.value = false
}

// Takes the new value only if it passes validation and fits the maximum length.
private fun onSpinnerValueChange(item: FormDetailsItem, state: MutableState<String>, value: String) {
    if (AppUtils.isValidInput(value) && value.length <= AppUtils.maxInputLength()) {
        state.value = value
        item.currentValueSpinnerValue = value
    }
}

/**
 * Static drop-down card listing dropdownOptions2; tapping a row selects it.
 */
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
        // A null option list draws an empty card.
        dropdownOptions2?.forEachIndexed { index, text ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The item's index and value are written before updatedList runs, so the
                        // callback sees the new selection.
                        setSelectedText(mSelectedText, text)
                        setBoolState(mExpanded, false)
                        item.currentValueSpinnerInt = index
                        item.currentValueSpinnerValue = text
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

/**
 * Confirm button of the date-time dialog; all the work is in confirmDateTime.
 */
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
    val selectedDateMillis = datePickerState.selectedDateMillis ?: initialDateMillis
    // A picked date is read in UTC because the date picker reports midnight UTC; read in local
    // time, a zone five hours behind UTC would show the day before. The fallback millis are read
    // in the device zone.
    val calendar = (if (datePickerState.selectedDateMillis != null) Calendar.getInstance(TimeZone.getTimeZone("UTC")) else Calendar.getInstance()).apply {
        timeInMillis = selectedDateMillis
    }
    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH is zero-based (January is 0), and that raw value is what getShortMonthName
    // receives.
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    val formattedDate = buildString {
        append(dayOfMonth)
        append(" ")
        append(CustomOutlinedTextFields.getShortMonthName(month))
        append(" ")
        append(year)
    }
    // The time part comes from the time picker's hour and minute and is appended after a comma.
    val finalDateTime = "$formattedDate, ${formatTime(timePickerState.hour, timePickerState.minute)}"

    setFieldText(selectedDate, finalDateTime)

    // The same string is stored on the item and shown in the field, then the callback runs and the
    // picker is hidden, in that order.
    item.currentValueTimeStart = finalDateTime

    updatedList.invoke()

    setFlag2(showTimePicker, false)
}

/**
 * Cancel button that only hides the picker; nothing is written to the item.
 */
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

/**
 * Stacks the date picker above the time picker; the column scrolls because the two together can be
 * taller than the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateTimePickerContent(
    datePickerState: DatePickerState,
    timePickerState: TimePickerState
) {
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

/**
 * Writes the inverse of the current flag.
 */
private fun toggleFlagState(mExpanded: MutableState<Boolean>) {
    setFlagState2(mExpanded, !readFlagState(mExpanded))
}

private fun readFlagState(state: MutableState<Boolean>) = state.value

private fun ignoreText3(it: String) {}

/**
 * Adds one to the counter and then sets the expanded flag to true.
 */
private fun incrementCounterAndShow(
    counter: MutableIntState,
    mExpanded: MutableState<Boolean>
) {
    setIntValue(counter, getIntValue(counter) + 1)
    setFlag2(mExpanded, true)
}

private fun setFlagState2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Passes the selected items to the list callback.
 */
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

/**
 * Launches CopyFormStateCoroutine in the given scope, so it is cancelled when that scope ends.
 */
private fun launchFormSubmit(
    scope: CoroutineScope,
    sender: ComplaintFormViewModel,
    item: SearchState
) {
    scope.launch(
        block = CopyFormStateCoroutine(sender, item, null)
    )
}

/**
 * Launches UpdateTextCoroutine in the given scope with the new text and the target state.
 */
private fun onTextChanged(
    scope: CoroutineScope,
    mSelectedText: MutableState<String>,
    it: String
) {
    scope.launch(
        block = UpdateTextCoroutine(it, mSelectedText, null)
    )
}

/**
 * Launches ValidateFieldCoroutine in the given scope with the view model, the search state and the
 * chosen option.
 */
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

/**
 * Hands the view model a copy of the search state with isActive set to true; the passed instance
 * is not modified.
 */
private fun applyFormChange(
    sender: ComplaintFormViewModel,
    item: SearchState
) {
    sender.updateSearchState(
        item.copy(isActive = true)
    )
}

/**
 * When searchStateLoading is true, the complaint request is replaced by a copy that takes
 * complaintTitleTxt as male and dropDownItemId as email; the item callback runs in either case.
 */
private fun submitComplaintRequest(
    sender: ComplaintFormViewModel,
    item: () -> Unit,
    searchStateLoading: Boolean,
    dropDownItemId: String,
    complaintTitleTxt: String
) {
    if (searchStateLoading) {
        sender.updateComplaintRequest(
            sender.complaintRequest.value.copy(
                male = complaintTitleTxt,
                email = dropDownItemId
            )
        )
    }
    item()
}

/**
 * Forwards the attachment list and context to the view model's addAttachments.
 */
private fun uploadAttachments(
    sender: ComplaintFormViewModel,
    context: Context,
    item: List<String>
) {
    sender.addAttachments(context, item)
}

/**
 * Draws the form item as a date picker field.
 */
@androidx.compose.runtime.Composable
private fun redrawFormItem(item: FormDetailsItem, function: () -> Unit) {
    showDatePickerField(item, function)
}

private fun readBoolState(state: MutableState<Boolean>): Boolean = state.value

private fun readStringState2(state: MutableState<String?>): String? = state.value

private fun writeBoolState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeStringState(state: MutableState<String?>, s: String?) {
    state.value = s
}

// Shows the drop-down only when the item has options to pick from.
@androidx.compose.runtime.Composable
private fun DropDownSpinner(item: FormDetailsItem, function: () -> Unit) {
    if (!item.options.isNullOrEmpty()) {
        DropdownMenuBox(item, function)
    }
}

/**
 * Draws the item through DropDownSpinner, so it shows nothing when the item has no options.
 */
@androidx.compose.runtime.Composable
private fun redrawDropDownSpinner(item: FormDetailsItem, function: () -> Unit) {
    DropDownSpinner(item, function)
}

private fun invokeCallback(function: () -> Unit) {
    function()
}

// Reports the selected VAS option's label and value, or false with nulls when nothing applies.
private fun invokeSelectedVasOption(
    hasVasOptions: kotlin.Boolean,
    item: FormDetailsItem,
    function: (Boolean, String?, String?) -> Unit,
    state: MutableState<String?>
) {
    val vasOptions = item.vasOptions
    if (!hasVasOptions || vasOptions == null || vasOptions.isEmpty()) {
        function(false, null, null)
        return
    }
    // Matches by label: with state "Gold" and an option labelled "Gold" valued "12", the callback
    // gets (true, "Gold", "12"); with no match it gets (true, "Gold", ""), and a null state gives
    // "" as the label.
    val selectedOption = vasOptions.firstOrNull { it.label == readStringState2(state) }
    function(true, readStringState2(state) ?: "", selectedOption?.value ?: "")
}

/**
 * Sets a fixed accessibility description rather than one taken from the item.
 */
private fun SemanticsPropertyReceiver.applySemanticsLabel() {
    contentDescription = "semanticsTagLabel"
}

/**
 * Turns loading off and clears the complaint id text.
 */
private fun resetFields(
    loadingState: MutableState<Boolean>,
    complaintIdState: MutableState<String>
) {
    setLoadingState(loadingState, false)
    setTextState(complaintIdState, "")
}

/**
 * Reads the flag and writes back its inverse.
 */
private fun toggleFlag(state: MutableState<Boolean>) {
    val current = readBoolState(state)
    writeBoolState(state, !current)
}
