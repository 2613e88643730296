/*
 * Shows a bottom-sheet dialog where the user enters or picks a mobile number for a recharge or
 * bill payment. Typed text and picked contacts both go through onPhoneNumberChanged into the view
 * model, whose numericInput, isValidNumber and isValidAmount flows come back to drive the field
 * and the Continue button. Continue either asks the view model for a Jazz network status or hands
 * the number straight to the caller. A local isLoading flag is shared by the progress dialog and
 * the scratch-card result callbacks. Picking a contact first goes through a READ_CONTACTS
 * permission check.
 */
package recharge.contact

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.CustomOutlinePhoneTextFeild
import app.presentation.components.RoundOutlineButton
import app.presentation.components.RoundedGradientButton
import app.contacts.contactPickerLauncher
import ui.dialog.CustomBottomSheetDialog
import dimens.dimenDp
import dimens.dimenSp
import kotlinx.coroutines.flow.collectLatest
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.location.ensurePermission
import app.startup.progressDialog
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import recharge.scratchcard.payType
import app.ui.theme.primaryTextColor
import app.ui.theme.secondaryTextColor
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.setSnackStateWithDefaults

private fun readStringState(s: MutableState<String>) = s.value
/**
 * The cleaned, whitespace-free form is used only to test for emptiness; the value passed on is the
 * raw number with plain spaces removed, e.g. "0300 1234567" becomes "03001234567".
 */
private fun handleContactPicked(onContactSelected: (String) -> Unit, @Suppress("UNUSED_PARAMETER") name: String, number: String) {
    val mobileNo = AppUtils.cleanNumber(number).filterNot { it.isWhitespace() }.toString()
    if (AppUtils.isNotEmptyString(mobileNo)) onContactSelected.invoke(number.replace(" ", ""))
}
/**
 * Callback of the permission launcher: a denial does nothing and shows no message.
 */
private fun launchIfGranted(launcher: ManagedActivityResultLauncher<Void?, *>, granted: Boolean) {
    if (granted) launcher.launch()
}
/**
 * ContactUi passes this as the phone field's onFocusChange callback, so granted carries whatever
 * Boolean that field reports, not a permission result.
 */
private fun onPermissionResult(
    isAlreadyGranted: MutableState<Boolean>,
    focusManager: FocusManager,
    showContactPicker: MutableState<Boolean>,
    mobileNumber: MutableState<String>,
    granted: Boolean
) {
    // isAlreadyGranted changes only while the saved mobileNumber is empty; mobileNumber is seeded
    // once from inputNumber, so if it started non-empty the flag keeps its initial value.
    if (readStringState(mobileNumber).isEmpty()) isAlreadyGranted.value = granted
    if (!granted) focusManager.clearFocus()
    // Always the inverse of the reported value, e.g. true sets showContactPicker to false.
    showContactPicker.value = granted.not()
}
/**
 * Both routes end at the picker: the trailing lambda launches it directly, and a granted request
 * returns through permissionLauncher, whose callback is launchIfGranted.
 */
private fun requestContactsPermission(context: Context, permissionLauncher: ManagedActivityResultLauncher<String, Boolean>, contactPickerLauncher: ManagedActivityResultLauncher<Void?, *>) {
    ensurePermission(context, Manifest.permission.READ_CONTACTS, permissionLauncher) { launchContactPicker(contactPickerLauncher) }
}
private fun launchContactPicker(contactPickerLauncher: ManagedActivityResultLauncher<Void?, *>) = contactPickerLauncher.launch()
/**
 * The keyboard is hidden first on both branches.
 */
private fun onContinueClick(keyboardController: SoftwareKeyboardController?, viewData: RechargeUiData, viewModel: RechargeViewModel, context: Context, onMobileNumberSubmit: (String) -> Unit, mobileNumber: String) {
    keyboardController?.hide()
    // The operator match ignores case, so "Jazz" and "JAZZ" both take the view-model route, which
    // does not call onMobileNumberSubmit here; any other operator submits mobileNumber at once.
    if (viewData.selectedOperator.equals("jazz", true)) viewModel.requestNetworkStatus2(context, viewData.rechargeType) else onMobileNumberSubmit(mobileNumber)
}

/**
 * When showDialog is false nothing is composed, so the remembered content state and its
 * LaunchedEffect collectors are dropped and start fresh the next time the dialog is shown.
 */
@Composable
fun RechargeContactDialog(
    showDialog: Boolean,
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onRechargeContactClick: (String) -> Unit
) {
    if (showDialog) {
        CustomBottomSheetDialog(onDisMiss) {
            RechargeContactDialogContent(rechargeViewModel, onRechargeContactClick, rechargeUiData, onDisMiss)
        }
    }
}

@Composable
private fun RechargeContactDialogContent(viewModel: RechargeViewModel, onMobileNumberSubmit: (String) -> Unit, viewData: RechargeUiData, closeDialog: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // remember keeps the same flow object across recompositions, and
        // collectAsStateWithLifecycle collects only while the lifecycle is at least started.
        val isNumberValid = remember { viewModel.isValidNumber }.collectAsStateWithLifecycle()
        val inputNumber = remember { viewModel.numericInput }.collectAsStateWithLifecycle()
        val isAmountValid = remember { viewModel.isValidAmount }.collectAsStateWithLifecycle()

        // Plain remember, so it is lost on configuration change; both scratch-card callbacks set
        // it back to false.
        val isLoading = remember { mutableStateOf(false) }

        if (isLoading.value) progressDialog()

        // The success callback clears loading and the scratch-card input but does not dismiss the
        // sheet; the error callback clears loading and shows a red snackbar.
        observeQuickAmountUiState(viewModel, isLoading, { resetAndClose(isLoading, viewModel) }, { errorMsg -> hideLoadingAndShowError(isLoading, errorMsg) })

        // Keyed on Unit, this runs once when the content enters composition; StateCollector
        // instances built on later recompositions are ignored, so newer input is seen only through
        // the State objects the first one holds.
        LaunchedEffect(Unit, StateCollector(viewModel, isLoading, onMobileNumberSubmit, inputNumber))
        // Likewise, ValueSubmitter keeps the viewData of the first composition.
        LaunchedEffect(Unit, ValueSubmitter(viewData, viewModel))
        val isNumberValid2 = readBooleanState(isNumberValid)
        val isAmountValid2 = readFlagState(isAmountValid)
        val inputNumber2 = readTextState(inputNumber)

        // The three flow values are read here, so any emission recomposes this content and
        // ContactUi.
        ContactUi(viewData, closeDialog, isNumberValid2, isAmountValid2, inputNumber2, { onPhoneNumberChanged(viewModel, it) }, viewModel, onMobileNumberSubmit)
    }
}
private fun readBooleanState(s: State<Boolean>) = s.value
/**
 * trim removes only leading and trailing whitespace, e.g. " 0300 123 " becomes "0300 123".
 */
private fun onPhoneNumberChanged(viewModel: RechargeViewModel, input: String) = viewModel.onNumberInputChanged(input.trim())
internal fun readTextState(s: State<String>) = s.value
private fun readFlagState(v: State<Boolean>) = v.value
private fun resetAndClose(s: MutableState<Boolean>, viewModel: RechargeViewModel) { s.value = false; viewModel.clearScratchCardInput() }
private fun hideLoadingAndShowError(s: MutableState<Boolean>, msg: String?) { s.value = false; setSnackStateWithDefaults(message = msg, color = Color.Red) }

@Composable
fun TopBarAndEnterConntact(
    rechargeUiData: RechargeUiData,
    expanded: Boolean,
    phoneNumber: String,
    onValueChange: (String) -> Unit,
    onDisMiss: () -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
    showRecents: Boolean = false,
    fontWeight: FontWeight = FontWeight.Medium,
    fontSize: TextUnit = dimenSp(17)
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The comparison ignores case, so any rechargeType equal to RechargeType.Postpaid's string
        // shows pay_bill; everything else shows recharge.
        val title = if (rechargeUiData.rechargeType.equals(RechargeType.Postpaid.toString(), true)) {
            stringResource(R.string.pay_bill)
        } else {
            stringResource(R.string.recharge)
        }
        customBoldText(modifier = Modifier.align(Alignment.Center), text = title, fontSize = dimenSp(20))
        // The back arrow calls onDisMiss and is mirrored under right-to-left layouts.
        Image(painter = painterResource(R.drawable.ic_back_black), contentDescription = "buttonback", modifier = Modifier.customClickable { onDisMiss.invoke() }.align(Alignment.CenterStart).semantics { }.mirrorForRtl())
    }
    // showRecents tightens the layout: 10dp top padding and a spacer of 1, against 20 and 20
    // otherwise.
    CompanyIconAndType(Modifier.padding(top = dimenDp(if (showRecents) 10 else 20)), rechargeUiData)
    CustomSpacer(height = if (showRecents) 1 else 20)
    val isValid = phoneNumber.isNotEmpty()
    // The field's isNumberValid receives expanded, and isFocused receives whether phoneNumber is
    // non-empty.
    CustomOutlinePhoneTextFeild(
        isNumberValid = expanded,
        isFocused = isValid,
        text = phoneNumber,
        label = stringResource(R.string.enter_your_mobile_number),
        placeHolder = "03XX XXXXXXX",
        onValueChange = { onValueChange.invoke(it) },
        onClick = onFocusChange,
        keyboardType = KeyboardType.Phone,
        fontSize = dimenSp(22),
        placholderFontSize = fontSize,
        fontWeight = fontWeight,
        labelSemanticsTag = "rechargetextentermobilenumbersubtitle",
        semanticsTag = "rechargefeildmobilenumber"
    )
}

// Returns the logged-in user's normalized number when the operator is Jazz and the login is a Jazz login.
internal fun resolveJazzMsisdn(typedNumber: String): String? {
    // The parameter is compared with the operator name, not parsed as a number, so any digit
    // string returns null.
    val isJazz = typedNumber.equals("jazz", true)
    if (!isJazz) return null
    // A non-Jazz login or a missing or empty stored msisdn also returns null.
    if (DataManager.instance.isNonJazzLogin()) return null
    val msisdn = DataManager.instance.getUserData()?.msisdn
    if (!AppUtils.isNotEmptyString(msisdn)) return null
    return AppUtils.normalizeMsisdn(msisdn)
}

@Composable
private fun observeQuickAmountUiState(viewModel: RechargeViewModel, isLoading: MutableState<Boolean>, closeDialog: () -> Unit, onMobileNumberSubmit: (String?) -> Unit) {
    // The collector lives as long as this content; collectLatest cancels handling of an earlier
    // emission if a new one arrives while it is still suspended.
    LaunchedEffect(Unit) {
        viewModel.scratchCardFlow.collectLatest(ActionResultCollector(isLoading, closeDialog, onMobileNumberSubmit))
    }
}

@Composable
fun CompanyIconAndType(modifier: Modifier, rechargeUiData: RechargeUiData) {
    // White pill background with 10dp horizontal and 3dp vertical padding around the icon and
    // texts.
    Row(modifier = modifier.background((Color.White), CircleShape).padding(dimenDp(10), dimenDp(3)), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Image(painter = painterResource(rechargeUiData.companyIcon), contentDescription = null, modifier = Modifier.height(dimenDp(19)))
        CustomSpacer(width = 2)
        customBoldText(modifier = Modifier.semantics { contentDescription = rechargeUiData.companyName }, text = rechargeUiData.companyName, fontSize = dimenSp(10))
        CustomSpacer(width = 2)
        // payType may yield null, which shows as blank text.
        val rechargeTypeText = payType(rechargeUiData.rechargeType)
        normalText(text = rechargeTypeText ?: "")
        CustomSpacer(width = 2)
    }
}

@Composable
private fun ContactUi(viewData: RechargeUiData, closeDialog: () -> Unit, isNumberValid: Boolean, isAmountValid: Boolean, inputNumber: String, onPhoneNumberChanged: (String) -> Unit, viewModel: RechargeViewModel, onMobileNumberSubmit: (String) -> Unit) {
    // Seeded once from inputNumber and saved across recreation; later view-model input does not
    // update it.
    val mobileNumber = rememberSaveable { mutableStateOf(inputNumber) }
    val isAlreadyGranted = rememberSaveable { mutableStateOf(inputNumber.isNotEmpty()) }
    val focusManager = LocalFocusManager.current
    // Not saveable, so it returns to true after recreation.
    val showContactPicker = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // A picked contact ends in onPhoneNumberChanged, so it reaches the view model the same way
    // typed input does.
    val contactPickerLauncher = contactPickerLauncher({ name, number -> handleContactPicked(onPhoneNumberChanged, name, number) })
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { launchIfGranted(contactPickerLauncher, it) }
    // The field displays inputNumber from the view model, not the local mobileNumber.
    TopBarAndEnterConntact(viewData, isNumberValid, inputNumber, onPhoneNumberChanged, closeDialog, { onPermissionResult(isAlreadyGranted, focusManager, showContactPicker, mobileNumber, it) })
    Spacer(modifier = Modifier.height(dimenDp(10)))
    RoundOutlineButton(stringResource(R.string.select_from_contacts), { requestContactsPermission(context, permissionLauncher, contactPickerLauncher) }, contentDescription = "select_from_contacts")

    Spacer(modifier = Modifier.height(dimenDp(10)))

    // Enabled by isAmountValid rather than isNumberValid, and submits the view-model inputNumber.
    RoundedGradientButton(stringResource(R.string.continues).uppercase(), isEnabled = isAmountValid, onClick = {
        onContinueClick(keyboardController, viewData, viewModel, context, onMobileNumberSubmit, inputNumber)
    }, contentDescription = "continue")
}
