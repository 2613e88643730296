/*
 * Composable helpers for the scratch-card recharge step. Two functions turn raw English keys into
 * localized strings and return an empty string for any key they do not know. ScratchDialog draws a
 * bottom sheet where the user types a scratch card number. The dialog keeps no state of its own:
 * the caller owns the number and the button's enabled flag, and each accepted edit goes back
 * through onNumberChange. Dismissing the sheet, pressing the system back key and tapping the back
 * icon all call the same onBack.
 */
package recharge.scratchcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import app.util.AppLogger
import app.ui.theme.ColorPalette
import app.analytics.AppConfig
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.widgets.customBoldText
import app.widgets.CustomSpacer
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.roundedGradiantButtonCustom
import app.recharge.RechargeUiData
import app.recharge.RechargeType
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import recharge.contact.PayViaItem
import app.validation.ValidationPatterns
import ui.dialog.CustomBottomSheetDialog

/**
 * Maps a payment-method label to its localized title by exact, case-sensitive match, so "scratch
 * card" in lower case falls through to "". The key is logged on every call, which means on every
 * recomposition of the caller.
 */
@Composable
fun payViaCardTitle(payViaCardTitle: String): String {
    AppLogger.log("TAG_RECHARGE", "payViaCardTitle: $payViaCardTitle")

    // For example, "JazzCash" gives the jazz_cash string, while "Jazzcash" or an empty input gives
    // "".
    return when (payViaCardTitle) {
        "Scratch card"      -> stringResource(id = R.string.scratch_card)
        "Debit Credit card" -> stringResource(id = R.string.debit_credit_card)
        "JazzCash"          -> stringResource(id = R.string.jazz_cash)
        "EasyPaisa"         -> stringResource(id = R.string.easypaisa)
        else                -> ""
    }
}

@Composable
fun ScratchDialog(
    showDialog: Boolean,
    scratchCardNumber: String,
    isButtonEnabled: Boolean = false,
    rechargeUiData: RechargeUiData,
    onNumberChange: (String) -> Unit = {},
    onContinue: () -> Unit = {},
    onBack: () -> Unit = {}
){
    // When showDialog is false nothing below is composed. The BackHandler is then not registered,
    // so back presses reach whatever handler lies beneath.
    if (showDialog) {
        CustomBottomSheetDialog(
            onDismissRequest = { onBack() },
       ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The title reads pay_bill only when rechargeType equals the string form of
                // RechargeType.Postpaid. Any other value, prepaid or unrecognised, shows recharge.
                customBoldText(
                    text = if (rechargeUiData.rechargeType == RechargeType.Postpaid.toString()) stringResource(id = R.string.pay_bill) else stringResource(
                        id = R.string.recharge
                    ),
                    fontSize = 24.sp,
                    modifier = Modifier.align(Alignment.Center).semantics {
                        contentDescription = "payviascratchcardtexttitle"
                    }
                )
                // Handle back button
                BackHandler {
                    // The back key, the sheet's dismiss request and the back icon all lead to this
                    // one callback, so the caller sees a single way out.
                    onBack()
                }
                // Back button
                Image(
                    painter = painterResource(R.drawable.ic_back_black),
                    contentDescription = "buttonback",
                    modifier = Modifier
                        .customClickable { onBack() }
                        .align(Alignment.CenterStart)
                        .mirrorForRtl()
                        .semantics {
                            contentDescription = "buttonback"
                        }
                )
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PayViaItem(rechargeUiData)
                CustomSpacer(height = 20)

                CustomOutlineTextFiledBorder(
                    labelText = stringResource(id = R.string.enter_14_digits_scratch_card_number),
                    placeholderText = "XXXX  XXXX  XXXX",
                    inputText = scratchCardNumber,
                    // Only accept input matching the pattern and shorter than 15 characters
                    onValueChange = {
                        if (ValidationPatterns.InputPatterns.scratchCardRegex().matches(it) && it.length < 15) {
                            // Edits that fail the regex, or that reach 15 characters, are dropped
                            // without a callback. Because the caller keeps the old value, the
                            // field keeps showing it. A 14-character input is passed on, and
                            // typing a 15th character is ignored.
                            onNumberChange(it)
                        }
                    },
                    isDigitsOnly = false,
                    textFieldType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                    maxLines = 1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .statusBarsPadding(),
                    fontSizeParam = DimensionResources.scaledSp(17),
                    fontWeight = FontWeight.Normal,
                    textFontSize = DimensionResources.scaledSp(17),
                    textFontWeight = FontWeight.Medium,
                    textDirection = TextDirection.Ltr,
                    placeholderColor = ColorPalette.hintColor(),
                    autoFocus = true,
                    shape = RoundedCornerShape(DimensionResources.scaledDp(30)),
                    forScreenName = "payviajazzcashtextenter14Digitsubtitle",
                    textFieldTestTag = "payviascratchcardfeildscratchcardnumber"

                )

                CustomSpacer(height = 20)

                // The dialog does not check the number's length or completeness itself. Whether
                // Continue can be pressed rests wholly on the caller's isButtonEnabled.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionResources.scaledDp(45)),
                    text = stringResource(id = R.string.continue_cap),
                    enabled = isButtonEnabled,
                    onClick = { onContinue() }
                )
            }
        }
        // This is called from the composition body after the sheet content, whenever the dialog is
        // shown. Whether repeated recompositions log more than once depends on logScreenViewEvent.
        logScreenViewEvent(AppConfig.scratchCardScreen())
    }
}

/**
 * Maps a plan type to its localized label and logs the input first.
 */
@Composable
fun payType(payType: String): String {
    AppLogger.log("TAG_RECHARGE", "payType: $payType")
    // Both sides are lower-cased before comparing, so "PrePaid" and "POSTPAID" match, while any
    // other text gives "". Kotlin's lowercase() is locale-independent, so the match does not
    // change with the device language.
    return when {
        payType.lowercase() == "prepaid".lowercase() -> stringResource(R.string.prepaid)
        payType.lowercase() == "postpaid".lowercase() -> stringResource(R.string.postpaid)
        else -> ""
    }
}
