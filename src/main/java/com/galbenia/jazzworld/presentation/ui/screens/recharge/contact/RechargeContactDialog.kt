/*
 * Shows a bottom sheet where the user types or picks a phone number to recharge, then moves on to
 * quick amounts or to payment-method selection. RechargeContactDialog draws nothing unless its
 * flag is true. Inside the sheet it collects the validity, number and completeness flows from
 * RechargeViewModel and passes them to ContactUi, which draws the header through
 * TopBarAndEnterConntact and CompanyIconAndType. Typed edits and picked contacts both go to the
 * view model through one onValueChange callback, so the field always shows the number held in the
 * view model's flow. Quick amount results come back through observeQuickAmountUiState, whose
 * handlers share one showProgressDialog state with the progress overlay.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import android.Manifest
import android.os.Build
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.RoundOutlineButton
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.CustomOutlinePhoneTextFeild
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.recharge.scratch_card.localizedPayType
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.presentation.utils.iconModifier
import com.galbenia.jazzworld.shared.get_contact.contactPickerLauncher
import com.galbenia.jazzworld.shared.permissions.requestPermission
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.fieldTextColor
import app.ui.theme.hintTextColor

import kotlinx.coroutines.flow.collectLatest

import r4.b
import r4.c

/**
 * Draws a white pill with the operator icon, the title and the localized pay type; when
 * localizedPayType returns null, the last text falls back to an empty string.
 */
@Composable
fun CompanyIconAndType(rechargeUiData: RechargeUiData) {
    Row(
        modifier = Modifier
            .padding(top = b(20))
            .background(Color.White, CircleShape)
            .padding(horizontal = b(10), vertical = b(3)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Image(
            painter = painterResource(id = rechargeUiData.icon),
            contentDescription = null,
            modifier = Modifier.height(b(19))
        )

        CustomSpacer(width = 2)
        CustomBoldText(
            text = rechargeUiData.title,
            textFontSize = c(10)
        )
        CustomSpacer(width = 2)
        customNormalText(
            textValue = rechargeUiData.rechargeType.localizedPayType() ?: ""
        )
        CustomSpacer(width = 2)
    }
}

/**
 * The sheet and everything inside it leave the composition when rechargeContactDialog turns false,
 * so the remembered state and the launched effects below start fresh each time the sheet opens
 * again.
 */
@Composable
fun RechargeContactDialog(
    rechargeContactDialog: Boolean, rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onRechargeContactClick: (String) -> Unit
) {

    if (rechargeContactDialog) {
        CustomBottomSheetDialog(onDismiss = onDisMiss, skipPartiallyExpanded = false) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Each flow is wrapped in remember so the same flow object is collected across
                // recompositions, and collection pauses while the lifecycle is below the started
                // state.
                val isNumberValid by remember {
                    rechargeViewModel.isNumberValid
                }.collectAsStateWithLifecycle()


                // Kept as a State instead of a delegated value so the success handler can read the
                // number current when it runs, not the one current when it was built.
                val phoneNumberState = remember {
                    rechargeViewModel.phoneNumber
                }.collectAsStateWithLifecycle()


                val isNumberComplete by remember {
                    rechargeViewModel.isNumberComplete
                }.collectAsStateWithLifecycle()


                // This one flag is shared by the overlay below, the quick amount observer and both
                // of its handlers, so any of them can show or hide the progress dialog.
                val showProgressDialog = remember {
                    mutableStateOf(false)
                }


                if (showProgressDialog.value) {
                    progressDialog()
                }

                //region Observer
                observeQuickAmountUiState(
                    rechargeViewModel,
                    showProgressDialog,
                    RechargeContactQuickAmountSuccessHandler(
                        showProgressDialog,
                        rechargeViewModel,
                        onRechargeContactClick,
                        phoneNumberState
                    ),
                    remember {
                        // Remembered, so recompositions keep passing the same error handler
                        // instance.
                        RechargeContactQuickAmountErrorHandler(showProgressDialog)
                    }
                )
                //endregion

                LaunchedEffect(
                    Unit,
                    RechargeContactStateCollector(
                        rechargeViewModel,
                        showProgressDialog,
                        rechargeUiData
                    )
                )

                // Keyed on Unit, so prefilling the number runs once each time the sheet enters the
                // composition, not on every recomposition.
                LaunchedEffect(
                    Unit,
                    RechargeContactNumberPrefiller(rechargeUiData, rechargeViewModel)
                )


                // The number shown comes from phoneNumberState, and every change is sent back
                // through RechargeContactNumberSubmitter, so the view model's flow is the only
                // source for the field.
                ContactUi(
                    rechargeUiData,
                    onDisMiss,
                    isNumberValid,
                    isNumberComplete,
                    phoneNumberState.value,
                    RechargeContactNumberSubmitter(rechargeViewModel),
                    rechargeViewModel,
                )
            }
        }
    }
}

@Composable
private fun ContactUi(
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    isNumberValid: Boolean,
    isNumberComplete: Boolean,
    phoneNumber: String,
    onValueChange: (String) -> Unit,
    viewModel: RechargeViewModel,
) {
    // Saved once from the first phoneNumber and never written again, so later edits from the view
    // model do not change it.
    val phoneNo by rememberSaveable { mutableStateOf(phoneNumber) }

    // Starts as true when the sheet opens with a number already present; saved so it survives
    // configuration changes.
    val isFocused = rememberSaveable { mutableStateOf(phoneNumber.isNotEmpty()) }
    val focusManager = LocalFocusManager.current
    val isKeyBoardShow = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The first argument is ignored and only the number is used. The cleaned copy with whitespace
    // stripped is used only to test for a value; what is forwarded is the raw number with plain
    // spaces removed. For example "0300 1234567" is sent as "03001234567", and nothing is sent
    // when the cleaned copy has no value.
    val onContactSelected = remember(onValueChange) {
        { _: String, number: String ->
            val prevPhoneActual = Tools.cleanNumber(number).filterNot { it.isWhitespace() }
            if (Tools.hasValue(prevPhoneActual)) {
                onValueChange(number.replace(" ", ""))
            }
        }
    }

    // The picker result goes to onContactSelected, so a picked contact reaches the view model by
    // the same path as typed input.
    val contactLauncher = contactPickerLauncher(onContactSelected)

    // The picker opens only when the permission is granted; a denial leaves the sheet unchanged.
    val launcherPermissions =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) contactLauncher.launch()
        }

    // The focus flag changes only while the field is empty. Losing focus clears focus in the whole
    // window, and the keyboard flag is always set to the opposite of the incoming value.
    val onTextBoxClicked: (Boolean) -> Unit = {
        if (phoneNumber.isEmpty()) isFocused.value = it

        if (!it) {
            focusManager.clearFocus()
        }
        isKeyBoardShow.value = !it
    }


    //region Contact Dialog UI
    TopBarAndEnterConntact(
        rechargeUiData,
        isNumberValid,
        phoneNumber,
        onValueChange,
        onTextBoxClicked,
        onDisMiss
    )

    //endregion
    Spacer(modifier = Modifier.height(b(10)))
    RoundOutlineButton(stringResource(id = R.string.select_from_contacts), onClick = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0, READ_CONTACTS has to be granted at runtime, so the request goes
            // through the permission launcher before the picker opens.
            requestPermission(
                context, Manifest.permission.READ_CONTACTS, launcherPermissions,
                RechargeContactPickerLauncher(contactLauncher)
            )
        } else {
            // Below Android 6.0 the permission is granted at install time, so the picker opens
            // directly.
            contactLauncher.launch()
        }
    })
    Spacer(modifier = Modifier.height(b(10)))
    // Enabled only while the view model reports the number as complete; the keyboard is hidden
    // first so it does not stay over the next screen.
    RoundedGradientButton(isEnabled = isNumberComplete,
        text = stringResource(id = R.string.continues).uppercase(),
        onClick = {
            keyboardController?.hide()
            if (rechargeUiData.networkType == "jazz") {
                // Only the "jazz" network asks for quick amounts; the result comes back through
                // observeQuickAmountUiState.
                viewModel.requestQuickAmounts(context, rechargeUiData.rechargeType)
            } else {
                // Any other network, or a null networkType, goes straight to selecting the
                // "jazzcash" payment method.
                viewModel.selectPaymentMethod("jazzcash", rechargeUiData)
            }
        })
}

/**
 * Shared header and number field, with readOnly, fontWeight and fontSize defaulted so other
 * callers can show a fixed number in a different style.
 */
@Composable
fun TopBarAndEnterConntact(
    rechargeUiData: RechargeUiData,
    isNumberValid: Boolean,
    phoneNumber: String,
    onValueChange: (String) -> Unit,
    onTextBoxClicked: (Boolean) -> Unit,
    onDisMiss: () -> Unit,
    readOnly: Boolean=false,
    fontWeight: FontWeight=FontWeight.Medium,
    fontSize: TextUnit=c(17),
) {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The title reads pay bill only when rechargeType equals the string form of
        // RechageSelection.Postpaid; every other type, including null, gets the recharge title.
        val text = if (rechargeUiData.rechargeType == RechageSelection.Postpaid.toString()) stringResource(
            id = R.string.pay_bill
        ) else stringResource(id = R.string.recharge)
        CustomBoldText(
            textModifier = Modifier.align(Alignment.Center),
            text = text,
            textFontSize = c(20)
        )
        Image(
            painter = painterResource(id = R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier
                .customClickable { onDisMiss() }
                .align(Alignment.CenterStart)
                .iconModifier()
        )
    }

    CompanyIconAndType(rechargeUiData)
    Spacer(modifier = Modifier.height(b(20)))
    // The field is told whether it has text, so an empty number is handled apart from a filled
    // one.
    val isValueThere = phoneNumber.isNotEmpty()
    CustomOutlinePhoneTextFeild(
        isNumberValidCheck = isNumberValid,
        isText = isValueThere,
        textFieldColor = fieldTextColor,
        value = phoneNumber,
        hint = stringResource(id = R.string.enter_your_mobile_number),
        hintFeild = "03XX XXXXXXX",
        onValueChange = {
            onValueChange(it)
        },
        onClick = onTextBoxClicked,
        keyBoardType = KeyboardType.Phone,
        hintColor = hintTextColor,
        verticalPadding = c(22),
        textFontSize = fontSize,
        fontWeight=fontWeight,
        readOnly = readOnly,
        /*Analityc*/
        feildName = "rechargefeildmobilenumber",
        labelName = "rechargetextentermobilenumbersubtitle"
        /*Analityc*/

    )

}

/**
 * Returns the stored user's number in normalized form when the operator is Jazz, otherwise null.
 */
internal fun getJazzFormattedMsisdn(rechargeUiData: String?): String? {
    // Gives null for any value other than "jazz", including null, and also gives null when the
    // stored user data or its msisdn has no value.
    if (rechargeUiData == "jazz") {
        val msisdn = DataManager.instance.getUserData()?.msisdn
        if (Tools.hasValue(msisdn)) {
            return Tools.normalizeNumber(msisdn)
        }
    }
    return null
}

/**
 * Connects the view model's quick amount state to the success and error handlers through
 * RechargeContactQuickAmountStateObserver, passing the shared progress flag along.
 */
@Composable
private fun observeQuickAmountUiState(
    viewModel: RechargeViewModel,
    showProgressDialog: MutableState<Boolean>,
    onSuccess: () -> Unit,
    onError: (msg: String) -> Unit
) {
    // Keyed on Unit, so collection starts once and uses the handlers given on the first
    // composition; collectLatest drops work for a state still being handled when a newer one
    // arrives.
    LaunchedEffect(Unit) {
        viewModel.quickAmountUiState.collectLatest(
            RechargeContactQuickAmountStateObserver(
                showProgressDialog,
                onSuccess,
                onError
            )
        )
    }
}
