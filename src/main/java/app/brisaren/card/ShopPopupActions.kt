/*
 * Renders the phone-number step of a shop payment popup: a number field, a phonebook button in pay
 * mode, a main action button and a link to get the JazzCash app. Typed and picked numbers both go
 * through one length-checked callback into the view model, and the field, tint and button state
 * are read back from three view-model flows. The main button either moves the popup model from pay
 * mode to verify mode or requests an OTP. Events from uiEventFlow then close the progress dialog
 * on error or move the popup to the OTP step. The payWithJazzDialog and verifyJazzAccountDialog
 * flags on the model pick the labels, hint and icons.
 */
package app.brisaren.card

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.contacts.contactPickerLauncher
import app.resources.OmnoSubscribeIds
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.openAppStore
import app.ui.common.requestContactsPermission
import dimens.dpResources
import dimens.spResources
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.presentation.components.RoundedGradientButton
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.customBoldText
import app.widgets.transparentOutlineButtonWithIcon
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.flow.collectLatest
import events.WelcomeEvent
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import java.util.Locale

@Composable
fun NumberButtonsOmnoUi(shopViewModel: ShopViewModel, shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Shows the progress dialog while true; only the event collector below sets it.
    val progressDialog = remember { mutableStateOf(false) }

    if (progressDialog.value) {
        progressDialog()
    }

    // remember keeps the same flow instances across recompositions so collection is not restarted,
    // and collectAsStateWithLifecycle pauses collecting while the lifecycle is below STARTED.
    val inputFlow = remember { shopViewModel.numberFlow }.collectAsStateWithLifecycle()
    val activeFlow = remember { shopViewModel.validFlow }.collectAsStateWithLifecycle()
    val buttonEnabledFlow = remember { shopViewModel.completeState }.collectAsStateWithLifecycle()

    // Remembered without keys, so label and hint come from the model of the first composition and
    // do not follow later model changes.
    val buttonText = remember { getButtonLabel(shopOmnoPopUpUpdateModel, context) }
    val numberFieldHint = remember { getAccountHint(shopOmnoPopUpUpdateModel, context) }
    // Starts as the cross icon in verify mode and null otherwise, then each accepted keystroke
    // replaces it through getInputIcon.
    val iconId = remember { mutableStateOf(errorIcon(shopOmnoPopUpUpdateModel)) }

    // A constant key runs this once on entering composition, so verify mode opens with an empty
    // number.
    LaunchedEffect(key1 = true) {
        clearInputOnError(shopViewModel, shopOmnoPopUpUpdateModel)
    }

    // Keyed on the view model and popup model, so the lambda is rebuilt when either changes.
    // Over-long input is dropped whole, not cut: with a maximum of 11, a pasted 12-character
    // string leaves both the number and the icon as they were.
    val onNumberChanged = remember(shopViewModel, shopOmnoPopUpUpdateModel) {
        { it: String ->
            if (it.length <= AppUtils.getMaxNumberLength()) {
                shopViewModel.onNumberChanged(it)
                iconId.value = getInputIcon(shopOmnoPopUpUpdateModel, it)
            }
        }
    }

    // A picked contact is cleaned first and an empty result is ignored, so a contact with no
    // usable digits changes nothing.
    val contactPickerLauncher = contactPickerLauncher(
        onContactPicked = { _, selectedNumber ->
            // The cleaned number is what gets passed on, so it has to pass the length check.
            val cleanedNumber = AppUtils.cleanNumber(selectedNumber)
            if (AppUtils.isNotEmptyString(cleanedNumber)) {
                onNumberChanged(cleanedNumber)
            }
        }
    )

    // The picker opens only when permission is granted; a denial does nothing.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                contactPickerLauncher.launch()
            }
        }

    // Reacts to verification events emitted by the view model.
    LaunchedEffect(Unit) {
        // collectLatest cancels the previous event's handling when a new event arrives. The effect
        // is keyed on Unit, so it keeps the popup model from the first composition even after the
        // model is replaced.
        shopViewModel.uiEventFlow.collectLatest {
            // Any event first leaves pay mode, so the phonebook button and pay label no longer
            // apply.
            if (shopOmnoPopUpUpdateModel.payWithJazzDialog) {
                shopViewModel.setOmnoPopUpUpdateModel(shopOmnoPopUpUpdateModel.copy(payWithJazzDialog = false))
            }

            // Any event but loading or an error means verification passed, so subscribing starts
            // with the current input. An error only hides the progress dialog.
            if (it is WelcomeEvent.ShowError) {
                progressDialog.value = false
            } else if (it !is WelcomeEvent.ShowLoading) {
                progressDialog.value = true
                // The number used is the input flow's value at the moment the event arrives, not
                // at the moment the button was pressed.
                getInputText(inputFlow).subscribe(shopViewModel, shopOmnoPopUpUpdateModel)
            }
        }
    }

    CustomSpacer(_height = 15)

    val fieldText = getInputText(inputFlow)
    // The placeholder tint follows validFlow.
    val tintColor = if (isActive(activeFlow)) MaterialTheme.colorScheme.primary else ColorPalette.primaryColor
    // The test tag joins the field id with the hint, so the pay and verify variants get different
    // tags.
    CustomOutlineTextFiledBorder(
        inputText = fieldText,
        placeholderText = numberFieldHint,
        textFieldType = KeyboardType.Phone,
        placeholderColor = tintColor,
        onValueChange = onNumberChanged,
        textFieldTestTag = OmnoSubscribeIds.getSubscribePackagesNumberField() + numberFieldHint
    )

    CustomSpacer(_height = 14)

    // The phonebook button exists only in pay mode.
    if (shopOmnoPopUpUpdateModel.payWithJazzDialog) {
        transparentOutlineButtonWithIcon(
            modifier = Modifier.height(43.dpResources()),
            title = stringResource(R.string.find_in_phonebook),
            onClick = {
                requestContactsPermission(
                    context = context,
                    launcherPermissions = requestPermissionLauncher,
                    contactLauncher = { contactPickerLauncher.launch() }
                )
            },
            borderColor = Color.Transparent,
            fontColor = ColorPalette.buttonTextColor,
            testTag = OmnoSubscribeIds.getSubscribePackagesPhonebookButton()
        )

        CustomSpacer(_height = 10)
    }

    // Enabled only while completeState is true. The tag joins a network prefix with the
    // unconverted label.
    RoundedGradientButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(43.dpResources()),
        text = buttonText.uppercase(Locale.ROOT),
        enabled = isButtonEnabled(buttonEnabledFlow),
        tag = OmnoSubscribeIds.getNetworkPrefix() + buttonText,
        onClick = {
            if (shopOmnoPopUpUpdateModel.payWithJazzDialog) {
                // In pay mode the typed number is kept as packageNumber and the popup moves on to
                // account verification without a network call.
                shopViewModel.setOmnoPopUpUpdateModel(
                    shopOmnoPopUpUpdateModel.copy(
                        payWithJazzDialog = false,
                        verifyJazzAccountDialog = true,
                        packageNumber = getInputText(inputFlow)
                    )
                )
            } else {
                // Otherwise an OTP is requested for the typed number, and the answer comes back
                // through uiEventFlow above.
                shopViewModel.requestOtp(
                    context,
                    getInputText(inputFlow),
                    GenerateOTPApi.REQUEST_OTP_JAZZ_CASH,
                    AppConfig.jazzCashPackageName
                )
            }
            focusManager.clearFocus()
        }
    )

    CustomSpacer(_height = 10)

    val noJazzCashAccountTextColor = ColorPalette.textColor
    val blackColor = ColorPalette.textColor

    customBoldText(
        modifier = Modifier.offset(y = 5.dp),
        text = stringResource(R.string.don_t_have_a_jazzcash_account),
        color = noJazzCashAccountTextColor,
        textSize = 8.spResources(),
        textAlign = TextAlign.Center
    )

    // The sentence uses a normal 8sp style, and the link text uses a bold, underlined 9sp style.
    // That last style is never popped, so it runs to the end of the text.
    val spannableString = AnnotatedString.Builder().apply {
        pushStyle(SpanStyle(color = blackColor, fontSize = 8.spResources(), fontWeight = FontWeight.Normal))
        append(stringResource(R.string.create_an_account_by_downloading_the_jazzcash_app))
        pop()
        append(" ")
        pushStyle(
            SpanStyle(
                color = ColorPalette.linkColor,
                fontSize = 9.spResources(),
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        )
        append(context.getString(R.string.jazzcash_app))
    }.toAnnotatedString()

    // The whole text is clickable and opens the store page for the configured package, not only
    // the link span. The content description carries an id string rather than readable text.
    Text(
        text = spannableString,
        modifier = Modifier
            .fillMaxWidth()
            .customClickable(onClick = {
                openAppStore(context, AppConfig.jazzCashPackageName)
            })
            .semantics {
                contentDescription = OmnoSubscribeIds.getWalletAppButton()
            },
        color = ColorPalette.textColor,
        textAlign = TextAlign.Center,
    )

    CustomSpacer(_height = 10)
}

/**
 * Reading State.value during composition subscribes the caller to recomposition when the value
 * changes.
 */
private fun isActive(state: State<Boolean>): Boolean = state.value
private fun isButtonEnabled(state: State<Boolean>): Boolean = state.value

/**
 * The cross icon is shown for the empty field that verify mode starts with.
 */
private fun errorIcon(model: OmnoPopUpOpenCloseAndDataModel): Int? =
    if (model.verifyJazzAccountDialog) R.drawable.ic_cross_simple else null

private fun getButtonLabel(model: OmnoPopUpOpenCloseAndDataModel, context: Context) = context.getString(
        if (model.payWithJazzDialog) R.string.pay_with_jazzcash else R.string.verify_account
)
private fun getInputText(state: State<String>): String {
    return state.value
}
/**
 * In pay mode the hint comes from the popup model itself; otherwise it comes from a fixed string
 * resource.
 */
private fun getAccountHint(model: OmnoPopUpOpenCloseAndDataModel, context: Context): String =
    if (model.payWithJazzDialog) model.numberFieldLabel else context.getString(R.string.enter_jazzcash_account_number)

/**
 * Only verify mode gets icons. For example "" gives a cross, "3" gives the edit icon, and a number
 * at full length gives the tick; any length in between gives null.
 */
private fun getInputIcon(model: OmnoPopUpOpenCloseAndDataModel, s: String): Int? = when {
    !model.verifyJazzAccountDialog -> null
    s.length == 0 -> R.drawable.ic_cross_simple
    s.length == 1 -> R.drawable.ic_edit
    s.length == AppUtils.getMaxNumberLength() -> R.drawable.copy_tick
    else -> null
}

/**
 * Runs once from the LaunchedEffect above, and empties the number in verify mode only.
 */
private fun clearInputOnError(shopViewModel: ShopViewModel, model: OmnoPopUpOpenCloseAndDataModel) {
    if (model.verifyJazzAccountDialog) {
        shopViewModel.onNumberChanged("")
    }
}

// The entered JazzCash number passed verification: the verify popup gives way to the OTP popup for it.
private fun String.subscribe(shopViewModel: ShopViewModel, model: OmnoPopUpOpenCloseAndDataModel) {
    // The receiver string becomes jCashNumber, and every field not named here is copied unchanged
    // from the passed model.
    shopViewModel.setOmnoPopUpUpdateModel(model.copy(verifyJazzAccountDialog = false, verifyOtpOmnoDialog = true, jCashNumber = this))
}
