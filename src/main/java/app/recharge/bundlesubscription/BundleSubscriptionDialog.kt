/*
 * Shows a bottom sheet where the user types or picks a mobile number for a bundle subscription,
 * then continues with it. BundleSubscriptionDialog opens the sheet. Its content keeps three state
 * holders: the accepted number, a validity flag and an exact-length flag. Only onNumberChanged
 * writes these holders, and both typed text (trimmed first) and numbers picked from contacts pass
 * through it. ContactUi draws the header, the field and two buttons, and enables Continue only
 * while the length flag holds. Continue hands the number to RechargeViewModel, then either
 * requests network status or calls onRechargeContactClick directly.
 */
package app.recharge.bundlesubscription

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.CustomOutlinePhoneTextFeild
import app.presentation.components.RoundedGradientButton
import app.contacts.contactPickerLauncher
import ui.dialog.CustomBottomSheetDialog
import dimens.sizeDp
import dimens.sizeSp
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.ui.common.mirrorForRtl
import app.startup.progressDialog
import app.location.ensurePermission
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.util.AppUtils
import app.widgets.AppText
import app.widgets.SpacerItem

/**
 * When show is false nothing is composed, so the remembered state inside is dropped and is seeded
 * again from rechargeUiData the next time the sheet opens.
 */
@Composable
fun BundleSubscriptionDialog(
    show: Boolean,
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onRechargeContactClick: (String) -> Unit

) {
    if (show) {
        // Dismiss requests go straight to onDisMiss, so the sheet only disappears once the caller
        // turns show to false.
        CustomBottomSheetDialog(
            onDismissRequest = onDisMiss
        ) {
            bundleSubscriptionDialogContent(
                rechargeUiData,
                rechargeViewModel,
                onRechargeContactClick,
                onDisMiss
            )
        }
    }
}

@Composable
private fun bundleSubscriptionDialogContent(
    rechargeUiData: RechargeUiData,
    rechargeViewModel: RechargeViewModel,
    onRechargeContactClick: (String) -> Unit,
    onDisMiss: () -> Unit
    ) {
    // True while the last input passed the number check; it becomes the field's isNumberValid.
    val enableCompany = remember { mutableStateOf(false) }
    // Holds the text shown in the field and sent on Continue, starting from
    // rechargeUiData.mobileNumber; only empty or valid input replaces it.
    val enableNumberDigits = remember { mutableStateOf(rechargeUiData.mobileNumber) }
    // Becomes true only for a valid number of the expected length, and gates the Continue button.
    val hasRightNumber = remember { mutableStateOf(false) }

    // Passes the holders in the parameter order onNumberChanged declares, so hasRightNumber lands
    // in its Boolean enableNumberDigits parameter.
    val OnNumberChange:(String)->Unit = {number -> onNumberChanged(
        enableNumberDigits,
        enableCompany,
        hasRightNumber,
        number
    )}
    logDebug(rechargeUiData.mobileNumber, "aaaa.mobileNumber")

    Column (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val showLoader = remember { mutableStateOf(false) }
        if (showLoader.value) progressDialog()
        // The effect is keyed on Unit, so the observer's block starts once when the content enters
        // composition and is not restarted on recomposition; it receives the loader state and the
        // number holder.
        LaunchedEffect(
            Unit,
            SubscriptionStateObserver(rechargeViewModel, showLoader, onRechargeContactClick, enableNumberDigits)
        )
        // ContactUi receives plain values rather than the states, and its input callback trims
        // text before onNumberChanged sees it.
        ContactUi(
            rechargeUiData,
            onDisMiss,
            enableCompany.value,
            hasRightNumber.value,
            enableNumberDigits.value,
            { onNumberSubmitted(OnNumberChange, it) },
            rechargeViewModel,
            onRechargeContactClick,

            )
    }
}

/* ---------- logic helpers ---------- */
private fun onNumberChanged(
    enableNumber: MutableState<String>,
    enableCompany: MutableState<Boolean>,
    enableNumberDigits: MutableState<Boolean>,
    digits: String
) {
    // Empty input clears the stored number, but the validity check below still runs afterwards,
    // and its branch sets both flags again.
    if (digits.isEmpty()) {
        enableNumber.value = ""
        enableCompany.value = true
        enableNumberDigits.value = false
    }
    // A valid number is stored, and the length flag compares its length with getPrefixType(); if
    // that returned n, a valid number of n characters enables Continue and any other length does
    // not.
    if (AppUtils.isValidPakistaniNumber(digits)) {
        enableCompany.value = true
        enableNumber.value = digits
        enableNumberDigits.value = (AppUtils.getPrefixType() == digits.length)
    } else {
        // Invalid input leaves the stored number untouched, so the field keeps showing the last
        // accepted text.
        enableCompany.value = false
        enableNumberDigits.value = false
    }
}

/**
 * Surrounding whitespace is removed, so a value with a trailing space is checked without it.
 */
private fun onNumberSubmitted(onNumberChange: (String) -> Unit, number: String) {
    onNumberChange(number.trim())
}

@Composable
private fun CompanyIconAndType(modifier: Modifier, rechargeUiData: RechargeUiData) {
    // Draws the operator's icon and name inside a white pill-shaped background.
    Row(
        modifier = modifier
            .background(color = Color.White, shape = CircleShape)
            .padding(horizontal = sizeDp(10), vertical = sizeDp(3)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(rechargeUiData.companyIcon),
            contentDescription = null,
            modifier = Modifier.height(sizeDp(19))
        )
        SpacerItem(width = 2)
        // The name carries the description for the whole pill, which is why the icon's
        // contentDescription is null.
        AppText(
            modifier = Modifier.semantics {
                contentDescription = rechargeUiData.companyName
            },
            text = rechargeUiData.companyName,
            fontSize = sizeSp(10)
        )
        SpacerItem(width = 2)
    }
}

@Composable
private fun ContactUi(
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    enableCompany: Boolean,
    enableNumberDigit: Boolean,
    enableNumber: String,
    OnNumberChange: (String) -> Unit,
    rechargeViewModel: RechargeViewModel,
    onRechargeContactClick: (String) -> Unit,
    ) {

    // rememberSaveable reads enableNumber only on first composition, so later changes to the
    // parent's number do not reset these values.
    var number by rememberSaveable {
        mutableStateOf(enableNumber)
    }
    var hasText by rememberSaveable {
        mutableStateOf(enableNumber.isNotEmpty())
    }
    val focusManager = LocalFocusManager.current

    val focusState = remember {
        mutableStateOf(true)
    }

    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The contact number is cleaned and has all whitespace stripped, and that cleaned value is
    // the one checked and passed on.
    val contactPickerLauncher = contactPickerLauncher { _, numberArg ->
        val unformattedText = AppUtils.cleanNumber(numberArg).filterNot { it.isWhitespace() }.toString()

        // A picked number takes the same path as typed input, so an invalid contact number leaves
        // the field and the Continue button unchanged.
        if (AppUtils.isNotEmptyString(unformattedText)) {
            // Remove spaces from contact number before passing
            OnNumberChange(unformattedText)
        }
    }
    // The picker opens only after the permission is granted; a denial does nothing.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) contactPickerLauncher.launch()
    }


    // While no number is held, hasText follows focus; losing focus also clears focus through
    // focusManager.
    fun onFocusChange(focused: Boolean) {
        if (number.isEmpty()) {
            hasText = focused
        }
        if (!focused) {
            focusManager.clearFocus()
        }
        focusState.value = !focused
    }

    // ensurePermission is given both the request launcher and a block that opens the picker, so
    // the picker is reached either from that block or from the grant callback above.
    fun ensureContactsPermission(context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>, contactPickerLauncher: ManagedActivityResultLauncher<Void?, Uri?>) {
        ensurePermission(context, Manifest.permission.READ_CONTACTS, launcher) {
            contactPickerLauncher.launch()
        }
    }
    // The field shows the parent's enableNumber, not the local number, so it updates only when
    // onNumberChanged accepts input.
    TopBarAndEnterContact(
        rechargeUiData = rechargeUiData,
        enableCompany = enableCompany,
        list = enableNumber,
        OnNumberChange = OnNumberChange,
        onDisMiss = onDisMiss,
        onFocusChange = ::onFocusChange,
        isCompact = false
    )
    Spacer(modifier = Modifier.height(sizeDp(10)))
    Button(
        onClick = {
            ensureContactsPermission(context, permissionLauncher, contactPickerLauncher)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(sizeDp(40))
            .semantics {
                contentDescription = "inviteafreindbuttonselectfromcontacts"
            },
        border = BorderStroke(sizeDp(1), Color.Black),
        colors = ButtonDefaults.buttonColors(Color.Transparent),
        content = BundleSubscriptionComposables.contactButtonContent
    )
    Spacer(modifier = Modifier.height(sizeDp(10)))
    // The button is enabled only by the exact-length flag; the click hides the keyboard and gives
    // the view model the number before choosing a branch.
    RoundedGradientButton(
        stringResource(R.string.continues).uppercase(),
        enabled = enableNumberDigit,
        onClick = {
            keyboardController?.hide()
            rechargeViewModel.onNumberInputChanged(enableNumber)
            if (rechargeUiData.selectedOperator.equals("jazz", true))
            {
                    // Operator names like "Jazz" or "JAZZ" match because case is ignored; this
                    // branch does not call onRechargeContactClick here, since that callback was
                    // only handed to the observer in the parent.
                    rechargeViewModel.requestNetworkStatus2(
                        context,
                        rechargeUiData.rechargeType
                    )
            }
            else
            {
                // Every other operator skips the status request and passes the accepted number
                // straight to the caller.
                onRechargeContactClick(enableNumber)
            }
        }
    )

}

@Composable
private fun TopBarAndEnterContact(
    rechargeUiData: RechargeUiData,
    enableCompany: Boolean,
    list: String,
    OnNumberChange: (String) -> Unit,
    onDisMiss: () -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
    isCompact : Boolean = false,
    fontWeight: FontWeight = FontWeight.Medium,
    fontSize: TextUnit = sizeSp(17)
) {
    // The title is centered in the full-width box, and the back arrow at its start dismisses the
    // sheet.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        AppText(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(id = R.string.bundle_subscription),
            fontSize = sizeSp(20)
            )

        /* ---- Back arrow ---- */
        Image(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = "buttonback",
            modifier = Modifier
                .customClickable { onDisMiss() }
                .align(Alignment.CenterStart)
                .semantics { }
                .mirrorForRtl(),
        )
    }

    /* ---------- Company icon + type ---------- */
    CompanyIconAndType(
        modifier = Modifier.padding(top = if (isCompact) sizeDp(10) else sizeDp(20)),
        rechargeUiData
    )

    // isCompact shrinks both this gap and the pill's top padding.
    SpacerItem(height = if (isCompact) 1 else 20)
    // isFocused follows whether text is present rather than real focus, so a prefilled number
    // shows the field in its focused style.
    val hasText = list.isNotEmpty()
    val enterNumber = stringResource(R.string.enter_your_mobile_number)
    val prefix = "03XX XXXXXXX"
    // The field is controlled: onValueChange only forwards text, and what is shown comes back
    // through list; fontSize sets only the placeholder size, while the entered text stays at 22.
    CustomOutlinePhoneTextFeild(
        isNumberValid = enableCompany,
        isFocused = hasText,
        text = list,
        label = enterNumber,
        placeHolder = prefix,
        onValueChange = { OnNumberChange(it) },
        onClick = { onFocusChange(it) },
        keyboardType = KeyboardType.Phone,
        fontSize = sizeSp(22),
        placholderFontSize = fontSize,
        fontWeight = fontWeight,
        labelSemanticsTag = "rechargetextentermobilenumbersubtitle",
        semanticsTag = "rechargefeildmobilenumber"
    )

}
