/*
 * Renders the add-number screen: a phone-number field, a contact-picker link, a continue button
 * and terms text, all driven by a WelcomeViewModel. The view model's number, validity and
 * availability flows are collected into State in AddNumberScreen and passed down as plain values.
 * Every edit, typed or picked from contacts, reaches the view model through updateNumber only if
 * it passes the regex check, and the field always displays the view model's number. Continue
 * checks the number against the stored linked accounts and then either asks for an OTP or shows a
 * toast. Two collectors tie the loading and OTP-result flows to a spinner and to the success
 * callback.
 */
package app.ui.addnumber

import accessibility.addNumberBackDescription
import accessibility.addNumberTitleDescription
import accessibility.alertIconDescription
import accessibility.continueButtonDescription
import accessibility.numberFieldDescription
import accessibility.numberHintDescription
import accessibility.selectContactsDescription
import accessibility.termsTextDescription
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import common.AppTheme
import common.ToolbarScreen
import common.showToastMessage
import app.widgets.HintText
import components.LinkTextButton
import components.PrimaryButton
import components.inputTextColor
import contacts.rememberContactPickerLauncher
import dimens.scaledDp
import dimens.scaledSp
import loader.LoadingIndicator
import permissions.requestContactsPermission
import terms.TermsAndConditionsText
import app.ui.theme.accentColor
import app.ui.theme.hintTextColor
import utils.NumberUtils
import validation.InputPatterns

/**
 * Entry point for navigation. It wraps the screen in AppTheme and routes the system back gesture
 * to the same onBackPress callback that the toolbar's back button uses.
 */
@Composable
fun AddNumberRoute(
    onTermsConditionClicked: () -> Unit,
    addNumberViewModel: WelcomeViewModel,
    onBackPress: () -> Unit,
    onAddNumberSuccess: (String) -> Unit
) {
    // While this composable is in composition, it intercepts system back, so the caller's
    // onBackPress decides what happens rather than the default activity back handling.
    BackHandler {
        onBackPress.invoke()
    }
    AppTheme(
        content = {
            AddNumberScreen(
                onTermsConditionClicked,
                addNumberViewModel,
                onBackPress,
                onAddNumberSuccess
            )
        }
    )
}

/**
 * Turns the view model's flows into Compose State and keeps the local loading and requested-number
 * state. It hands these to the toolbar content and reports a successful OTP request through
 * onAddNumberSuccess.
 */
@Composable
fun AddNumberScreen(
    onTermsConditionClicked: () -> Unit,
    addNumberViewModel: WelcomeViewModel,
    onBackPress: () -> Unit,
    onAddNumberSuccess: (String) -> Unit
) {
    // The flows are wrapped in remember so that collectAsStateWithLifecycle keeps collecting the
    // same flow instance across recompositions.
    val isValidState =
        remember { addNumberViewModel.isValidFlow }.collectAsStateWithLifecycle()
    val isNumberAvailableState =
        remember { addNumberViewModel.isNumberAvailableFlow }.collectAsStateWithLifecycle()
    val numberState =
        remember { addNumberViewModel.numberFlow }.collectAsStateWithLifecycle()
    // This flag is written only through setFlagValue, which runs on focus changes with the inverse
    // of the focus state. Nothing in this file reads it.
    val flagState = remember {
        mutableStateOf(true)
    }
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    // Holds the number captured when loading starts, so the success callback can report it. An
    // empty string means no number has been captured yet.
    val requestedNumber = remember { mutableStateOf("") }
    if (isLoading.value) {
        LoadingIndicator()
    }
    // Keyed on Unit, so it starts collecting once when the screen enters composition and stops
    // when it leaves. Any OTP result, success or failure, hides the loading indicator.
    LaunchedEffect(Unit) {
        addNumberViewModel.otpResultFlow.collect { isSuccess ->
            isLoading.value = false
            if (isSuccess) {
                // This reports the number held when the OTP request started loading, so an edit
                // made while the request is in flight does not change which number is reported.
                onAddNumberSuccess(requestedNumber.value.ifEmpty { getStringState(numberState) })
                // The number is cleared after reporting, so a later success without a fresh
                // loading event falls back to the current field value instead of a stale number.
                requestedNumber.value = ""
            }
        }
    }

    // Runs alongside the result collector. When loading turns true, the field's value at that
    // moment is saved before the spinner shows. When loading turns false, only the spinner is
    // hidden and the saved number is kept.
    LaunchedEffect(Unit) {
        addNumberViewModel.loadingFlow.collect {
            if (it) requestedNumber.value = getStringState(numberState)
            isLoading.value = it
        }
    }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painterResource(R.drawable.ic_app_background),
                    contentScale = ContentScale.FillBounds
                )
        ) {
            ToolbarScreen(
                title = stringResource(R.string.add_number),
                onBackPress = onBackPress,
                backButtonDescription = addNumberBackDescription(),
                titleDescription = addNumberTitleDescription(),
                content = {
                    AddNumberScreenContent(
                        viewModel = addNumberViewModel,
                        numberState = numberState,
                        context = context,
                        onTermsConditionClicked = onTermsConditionClicked,
                        isValidState = isValidState,
                        isNumberAvailableState = isNumberAvailableState,
                        flagRef = flagState
                    )
                }
            )
        }
    }
}

/**
 * Reads the three States here, so this composable recomposes whenever the number, validity or
 * availability changes. It then builds the callbacks that connect the UI to the view model.
 */
@Composable
private fun AddNumberScreenContent(
    viewModel: WelcomeViewModel,
    numberState: State<String>,
    context: Context,
    onTermsConditionClicked: () -> Unit,
    isValidState: State<Boolean>,
    isNumberAvailableState: State<Boolean>,
    flagRef: MutableState<Boolean>
) {
    val number = getStringState(numberState)
    val isValid = getBooleanState(isValidState)
    val isNumberAvailable = getFlagValue(isNumberAvailableState)

    AddNumberInfoContent(
        header = stringResource(R.string.add_a_number),
        number = number,
        isValid = isValid,
        isNumberAvailable = isNumberAvailable,
        modifier = Modifier.fillMaxWidth(),
        onNumberChanged = onInputChanged(viewModel),
        onAddNumberClicked = onAddButtonClick(viewModel, context, numberState),
        onButtonClicked = onTermsClick(onTermsConditionClicked),
        onFlagUpdated = setFlagValue(flagRef),
    )
}

/**
 * Forwards text to the view model only when it matches the number pattern. Rejected input is
 * dropped, and because the field's value comes from numberFlow, the field keeps showing the
 * previous number.
 */
private fun onInputChanged(viewModel: WelcomeViewModel): (String) -> Unit = { input ->
    val phoneRegex = InputPatterns.numberRegex()
    if (input.matches(phoneRegex)) {
        viewModel.updateNumber(input)
    }
}

/**
 * The lambda captures the State rather than its value, so it reads the number at click time, not
 * the number from the last composition.
 */
private fun onAddButtonClick(
    viewModel: WelcomeViewModel, context: Context, numberState: State<String>
): () -> Unit = {
    if (!isNumberAdded(getStringState(numberState))) {
        // Only numbers not already in the linked accounts reach the OTP request. From there, the
        // view model's loading and result flows drive the collectors in AddNumberScreen.
        viewModel.requestOtp(
            context, getStringState(numberState),
            GenerateOTPApi.REQUEST_OTP_ADD_NUMBER
        )
    } else {
        showToastMessage(
            text = context.getString(R.string.already_added_number),
            textColor = Color.Red,
        )
    }
}

private fun onTermsClick(onTermsConditionClicked: () -> Unit): () -> Unit = {
    onTermsConditionClicked.invoke()
}

private fun setFlagValue(flagRef: MutableState<Boolean>): (Boolean) -> Unit = {
    flagRef.value = it
}

/**
 * This and the two getters below only read State.value. Called during composition they subscribe
 * the caller to changes, and called inside a lambda they read the current value.
 */
private fun getFlagValue(state: State<Boolean>): Boolean {
    return state.value
}

private fun getBooleanState(state: State<Boolean>): Boolean {
    return state.value
}

private fun getStringState(state: State<String>): String {
    return state.value
}

/**
 * Returns false when there is no user data or no linked-account list. The return inside the inline
 * forEachIndexed lambda exits isNumberAdded at the first account whose msisdn NumberUtils treats
 * as the same number.
 */
private fun isNumberAdded(number: String): Boolean {
    val linkedAccounts = DataManager.getInstance().getUserData()?.linkedAccounts
    linkedAccounts?.forEachIndexed { _, dataItem ->
        if (NumberUtils.isSameNumber(number, dataItem.msisdn)) return true
    }
    return false
}

/**
 * Lays out the card: hint text, number field and alert icon at the top, and the contacts link,
 * continue button and terms text at the bottom. It also wires up the contact-picker and permission
 * launchers.
 */
@Composable
private fun AddNumberInfoContent(
    header: String,
    number: String,
    isValid: Boolean,
    isNumberAvailable: Boolean,
    modifier: Modifier,
    onNumberChanged: (String) -> Unit,
    onAddNumberClicked: () -> Unit,
    onButtonClicked: () -> Unit,
    onFlagUpdated: (Boolean) -> Unit = {}
) {
    // Seeded once from number and saved across configuration changes. Later changes to number do
    // not update it.
    val textFieldValue = rememberSaveable { mutableStateOf(number) }
    val bottomTextState = rememberSaveable {
        mutableStateOf(number.isNotEmpty())
    }
    val focusManager = LocalFocusManager.current

    // Chain for picking a contact: onContactsClick asks for permission through permissionLauncher,
    // a granted result launches this picker, and the fetched number goes to onNumberPicked. Only
    // phoneNumber is used; countryCode is passed in but ignored.
    val launcher =
        rememberContactPickerLauncher(onPhoneNumberFetchedListener = { countryCode, phoneNumber ->
            onNumberPicked(
                onNumberChanged,
                countryCode,
                phoneNumber
            )
        })
    val permissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(),
            onResult = { launchIfGranted(launcher, it) })
    val context = LocalContext.current
    val onValueChange: (String) -> Unit = { onNumberChanged(it) }
    val onFocusChanged: (Boolean) -> Unit =
        { handleFocusChange(textFieldValue.value, focusManager, onFlagUpdated, bottomTextState, it) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .shadow(
                elevation = scaledDp(20),
                ambientColor = Color(0x40000000),
                spotColor = Color(0x40000000)
            )
            .background(
                MaterialTheme.colorScheme.onPrimary,
                shape = RoundedCornerShape(topStart = scaledDp(25), topEnd = scaledDp(25))
            )
            .padding(horizontal = scaledDp(30), vertical = scaledDp(30))
    ) {
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
            HintText(
                modifierContent = Modifier.align(Alignment.TopCenter),
                hintText = stringResource(R.string.enter_the_mobile_number_you_wish_to_add),
                isBlue = isValid,
                textColor = hintTextColor,
                contentDescription = numberHintDescription()
            )
            // The displayed value is always the view model's number. Typed text first passes the
            // length limit in onLimitedInput and then the regex in onInputChanged.
            OutlinedTextField(
                value = number,
                onValueChange = { onLimitedInput(onNumberChanged, it) },
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .semantics(mergeDescendants = false) {
                        contentDescription = numberFieldDescription()
                    },
                textStyle = TextStyle(
                    color = inputTextColor(isValid),
                    fontSize = scaledSp(27),
                    textAlign = TextAlign.Center,
                    textDirection = TextDirection.Ltr
                ),
                placeholder = {},
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.primary,
                    unfocusedTextColor = MaterialTheme.colorScheme.primary,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Red,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // The alert icon sits at the same start position as the field and shows only while the
            // number is invalid.
            if (!isValid) {
                Image(
                    painter = painterResource(id = R.drawable.ic_alert), contentDescription = "ic_back",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(scaledDp(16))
                        .semantics(mergeDescendants = false) {
                            contentDescription = alertIconDescription()
                        },
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(scaledDp(10)))
            LinkTextButton(
                text = stringResource(R.string.select_from_contacts),
                onButtonClicked = {
                    onContactsClick(context, permissionLauncher, launcher)
                },
                textColor = accentColor,
                fontSize = scaledSp(12),
                underlineColor = accentColor,
                contentDescription = selectContactsDescription()
            )
            Spacer(modifier = Modifier.height(scaledDp(12)))
            // The green style needs both conditions. For example, a valid number that the view
            // model marks as not available gives a non-green button. The click action is passed
            // either way.
            PrimaryButton(
                text = stringResource(R.string.continues),
                isPrimaryGreen = isValid && isNumberAvailable,
                clickAction = onAddNumberClicked,
                contentDescription = continueButtonDescription()
            )
            Spacer(modifier = Modifier.height(scaledDp(18)))
            TermsAndConditionsText(
                onButtonClicked,
                R.string.by_continuing_you_agree_to_our,
                termsTextDescription()
            )
        }
    }
}

/**
 * Normalizes a number taken from contacts with NumberUtils and forwards it only if NumberUtils
 * accepts it. It then still goes through the regex check in onInputChanged, but not through the
 * typed-input length limit.
 */
private fun onNumberPicked(
    onNumberChanged: (String) -> Unit,
    countryCode: String,
    phoneNumber: String
) {
    val mobileNumberTemp = NumberUtils.formatNumber(phoneNumber)
    if (NumberUtils.isValidNumber(mobileNumberTemp)) {
        onNumberChanged.invoke(mobileNumberTemp)

    }
}

/**
 * Receives the result of the permission request. If permission is denied, nothing happens and no
 * message is shown.
 */
private fun launchIfGranted(
    launcher: ManagedActivityResultLauncher<Void?, *>,
    it: Boolean
) {
    if (it) launcher.launch()
}

/**
 * For example, losing focus (it = false) clears focus and sets the flag to true, while gaining
 * focus sets it to false. bottomTextState follows focus only while the saved text is empty.
 */
private fun handleFocusChange(
    textFieldValue: String,
    focusManager: FocusManager,
    onFlagUpdated: (Boolean) -> Unit,
    bottomTextState: MutableState<Boolean>,
    it: Boolean
) {
    if (textFieldValue.isEmpty()) {
        bottomTextState.value = it
    }
    if (!it) focusManager.clearFocus()
    onFlagUpdated(!it)
}

/**
 * For example, if maxNumberLength() returned 10, an 11-character input would be ignored entirely
 * rather than trimmed.
 */
private fun onLimitedInput(onNumberChanged: (String) -> Unit, it: String) {
    if (it.length <= NumberUtils.maxNumberLength()) {
        onNumberChanged.invoke(it)
    }
}

/**
 * The trailing lambda launches the picker directly. It is used on the path where
 * requestContactsPermission does not go through permissionLauncher, whose result is otherwise
 * handled by launchIfGranted.
 */
private fun onContactsClick(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    contactLauncher: ManagedActivityResultLauncher<Void?, *>
) {
    requestContactsPermission(context, permissionLauncher) {
        contactLauncher.launch()
    }
}
