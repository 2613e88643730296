/*
 * Shows a bottom sheet where the user enters a JazzCash account number and starts OTP verification
 * for it. The public composable reads the number, its validity and the amount validity from
 * RechargeViewModel as lifecycle-aware state. It passes these down to ContactUi and sends edits
 * back through onNumberInputChanged. Pressing continue asks the view model to generate an OTP for
 * the current number. A coroutine collecting otpFlow shows a progress dialog while loading and, on
 * success, hands the number and the amount "0" to onJazzCashContactClick, while
 * TopBarAndEnterJazzConntact draws the title, back arrow, payment row and number field.
 */
package recharge.jazzcash

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dailyreward.events.VerifyNumberState
import app.analytics.AppConfig
import app.contacts.contactPickerLauncher
import com.galbenia.jazzworld.presentation.components.CustomOutlinePhoneTextFeild
import app.presentation.components.RoundedGradientButton
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.ui.common.openAppStore
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import dimens.heightDp
import dimens.textSp
import recharge.contact.PayViaItem
import ui.dialog.CustomBottomSheetDialog

/**
 * The caller owns the visibility flag and dismissal; the two strings passed to
 * onJazzCashContactClick are the current number and an amount.
 */
@Composable
fun JazzCashAccountContactDialog(
    showDialog: Boolean,
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onJazzCashContactClick: (
        jcNumber: String,
        jcAmount: String
    ) -> Unit,
) {
    // Nothing is composed, collected or logged while showDialog is false. Both effects are
    // cancelled when it turns false and relaunched when it turns true again, so each opening
    // starts afresh.
    if (showDialog) {
        // Each flow is wrapped in remember so the same instance is collected across
        // recompositions; collection pauses while the lifecycle is below STARTED.
        val isError = remember { rechargeViewModel.isValidNumber }.collectAsStateWithLifecycle()
        // winErrorState carries the text of numericInput, the number shown in the field; the same
        // value is sent for OTP generation and handed on after success.
        val winErrorState = remember { rechargeViewModel.numericInput }.collectAsStateWithLifecycle()

        val isErrorAmount = remember { rechargeViewModel.isValidAmount }.collectAsStateWithLifecycle()
        // This flag is driven only by otpFlow events; plain remember resets it to false whenever
        // the dialog leaves composition.
        val showLoading = remember { mutableStateOf(false) }

        val context = LocalContext.current
        if (showLoading.value) {
            progressDialog()
        }

        // Runs once per opening and clears the view model's number, so a value from an earlier
        // session is not shown.
        LaunchedEffect(key1 = Unit) {
            rechargeViewModel.onNumberInputChanged("")
        }

        // Collects otpFlow for as long as the dialog is composed; any state other than Loading or
        // Success only hides the progress dialog.
        LaunchedEffect(key1 = Unit) {
            rechargeViewModel.otpFlow.collect { stateEvent ->
                when (stateEvent) {
                    is VerifyNumberState.Loading -> {
                        showLoading.value = true
                    }

                    is VerifyNumberState.Success -> {
                        showLoading.value = false
                        // The number is read from winErrorState at the moment the event arrives,
                        // and the amount is always the fixed string "0".
                        onJazzCashContactClick(
                            winErrorState.value,
                            "0"
                        )
                    }

                    else -> {
                        showLoading.value = false
                    }
                }
            }
        }

        // Both the sheet's own dismissal and the back arrow call onDisMiss, so the caller decides
        // whether showDialog flips to false.
        CustomBottomSheetDialog(
            onDismissRequest = onDisMiss
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Values flow down as plain arguments and edits flow back up through callbacks, so
                // the view model stays the single holder of the number.
                ContactUi(
                    rechargeUiData = rechargeUiData,
                    onBack = onDisMiss,
                    isNumberValid = isError.value,
                    isAmountValid = isErrorAmount.value,
                    number = winErrorState.value,
                    onNumberChanged = {
                        rechargeViewModel.onNumberInputChanged(it)
                    },
                    onOpenJazzCash = {
                        context.openAppStore(AppConfig.jazzCashPackageName)
                    },
                    onContinue = {
                        rechargeViewModel.requestOtpGeneration(
                            context = context,
                            msisdn = winErrorState.value,
                            useCase = GenerateOTPApi.REQUEST_OTP_JAZZ_CASH
                        )
                    },
                )
            }
        }
        // The call is made during composition, so it repeats on each recomposition of this branch.
        logScreenViewEvent(AppConfig.screenName)

    }
}

@Composable
private fun ContactUi(
    rechargeUiData: RechargeUiData,
    onBack: () -> Unit,
    isNumberValid: Boolean,
    isAmountValid: Boolean,
    number: String,
    onNumberChanged: (String) -> Unit,
    onOpenJazzCash: () -> Unit = {},
    onContinue: () -> Unit,
) {
    // Both saved values are seeded from number at first composition only; later changes to number
    // do not update them.
    val numberState = rememberSaveable { mutableStateOf(number) }
    val numberError = rememberSaveable { mutableStateOf(number.isNotEmpty()) }
    val focusManager = LocalFocusManager.current
    // Holds the inverse of the last focus value reported by the field.
    val focusState = remember { mutableStateOf(true) }
    val context = LocalContext.current

    // The picker callback ignores the contact name. A number that is still invalid after cleaning
    // is dropped silently, leaving the field unchanged.
    val contactsContactPickerManager =
        contactPickerLauncher(onContactPicked = { name, number ->
            // Only a picked number that is valid once cleaned is passed on
            val cleanedNumber = AppUtils.cleanNumber(number).filterNot { it.isWhitespace() }
            if (AppUtils.isValidNumber(cleanedNumber)) {
                // The cleaned form is both checked and forwarded.
                onNumberChanged(cleanedNumber)
            }
        }
        )
    // Asks for a runtime permission and opens the contact picker only when it is granted; a denial
    // does nothing.
    val permissionCheckerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            contactsContactPickerManager.launch()
        }

    }


    // Losing focus also clears focus from the whole composition, not just the field.
    TopBarAndEnterJazzConntact(
        rechargeUiData,
        isNumberValid = isNumberValid, number = number, onNumberChanged = onNumberChanged,
        onFocusChanged = {

            if (numberState.value.isEmpty()) {
                // The error flag follows focus only while numberState is empty. For example,
                // focusing an empty field sets it to true, and leaving the field sets it back to
                // false.
                numberError.value = it
            }
            if (!it) {
                focusManager.clearFocus()
            }
            focusState.value = !it
        }, onBack = onBack
    )
    CustomSpacer(height = 18)

    // Enabled follows isAmountValid; on click the OTP request starts before focus is cleared.
    RoundedGradientButton(
        text = stringResource(R.string.continues),
        enabled = isAmountValid, onClick = {
            onContinue()
            focusManager.clearFocus()
        }
    )
    CustomSpacer(height = 20)

    // The fixed, untranslated contentDescription strings here and on the row below stay the same
    // in every locale.
    customBoldText(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                contentDescription = "Don't_have_a_Jazzcash_account"
            },
        text = stringResource(R.string.don_t_have_a_jazzcash_account),
        fontSize = 9.textSp()
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.semantics {
            contentDescription = "Create_an_account_by_downloading_the_Jazzcash_app"
        }
    ) {
        // The whole text width is clickable, not only the underlined span, and a tap opens the
        // store page for the JazzCash package. TextDirection.Content takes the direction from the
        // string itself, so right-to-left text lays out right to left.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    onOpenJazzCash()
                },
            textAlign = TextAlign.Center,
            style = TextStyle(textDirection = TextDirection.Content),
            text = buildAnnotatedString {
                // Two spans are built. The first is the prompt in the primary colour. The second
                // is a space followed by the bold underlined link text in the link colour, and
                // both use 8.textSp().
                withStyle(
                    style = SpanStyle(
                        color = ColorPalette.primaryColor(),
                        fontSize = 8.textSp(),
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(
                        stringResource(R.string.create_an_account_by_downloading_the_jazzcash_app),


                        )
                }
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = ColorPalette.linkColor(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 8.textSp(),
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(context.getString(R.string.jazzcash_app))
                }
            },
            color = ColorPalette.primaryColor(), fontFamily = FontFamily(Font(R.font.poppins_regular))
        )


    }


}

/**
 * Draws the title row with a back arrow, the payment source item and the number field. It holds no
 * state and reports edits and focus only through callbacks.
 */
@Composable
private fun TopBarAndEnterJazzConntact(
    rechargeUiData: RechargeUiData,
    isNumberValid: Boolean,
    number: String,
    onNumberChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onBack: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The title is checked in order. A Postpaid type wins even when isFromBundleLoad is true,
        // bundle loads come next, and every other case shows the recharge title. Postpaid is
        // matched by comparing rechargeType with the string form of RechargeType.Postpaid.
        customBoldText(
            text = if (rechargeUiData.rechargeType == RechargeType.Postpaid.toString()) {
                stringResource(R.string.pay_bill)
            } else if (rechargeUiData.isFromBundleLoad) {
                stringResource(R.string.text_buy_package)
            } else {
                stringResource(R.string.recharge)
            },
            modifier = Modifier.align(alignment = Alignment.Center),
            fontSize = 20.textSp()
        )
        // Tapping the arrow calls onBack, the same dismissal used by the sheet itself.
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = "payviajazzcashbuttonback",
            modifier = Modifier
                .customClickable {
                    onBack()
                }
                .align(alignment = Alignment.CenterStart)
                .mirrorForRtl()
                .semantics {
                }


        )
    }
    PayViaItem(rechargeUiData)
    Spacer(
        modifier = Modifier.height(20.heightDp())
    )
    // isFocused is derived from the text rather than real focus, so any non-empty number keeps it
    // true. The field's onClick reports to onFocusChanged. Typed text goes straight to
    // onNumberChanged without the cleaning applied to picked contacts.
    CustomOutlinePhoneTextFeild(
        isNumberValid = isNumberValid,
        isFocused = number.isNotEmpty(),
        labelTextColor = ColorPalette.labelColor(),
        text = number,
        label = stringResource(id = R.string.enter_jazzcash_account_number),
        placeHolder = "03XX XXXXXXX",
        onValueChange = onNumberChanged,
        onClick = onFocusChanged,
        keyboardType = KeyboardType.Phone,

        fontSize = 19.textSp(),
        fontWeight = FontWeight.Medium,
        semanticsTag = "payviajazzcashfeildmobilenumber",
        labelSemanticsTag = "payviajazzcashtextenteryourjazzcashaccountnumbersubtitle"
    )
}
