/*
 * Builds the bottom-sheet dialog where the user enters a scratch card number to recharge or pay a
 * bill, plus the row that shows the operator, pay type and payment method. ScratchDialog holds no
 * state of its own: the caller owns the typed number, the Continue button's enabled flag and
 * whether the sheet is open, and gets edits, Continue taps and dismissals back through callbacks.
 * CompanyIconAndType reads RechargeUiData and turns its raw pay type and method strings into
 * localized labels through payType and payViaCardTitle.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.scratch_card

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.utils.backIconModifier
import com.galbenia.jazzworld.presentation.utils.clickableSingle
import com.galbenia.jazzworld.presentation.utils.trackScreenName
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.util.AppLogger
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Lays out a white pill-shaped row with the operator icon and name, then reads as "<name> <pay
 * type> via <method>", for example the company name, "Prepaid", "via", "JazzCash".
 */
@Composable
fun CompanyIconAndType(rechargeUiData: RechargeUiData) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(top = Dimens.dp(20))
            .background(Color.White, CircleShape)
            .padding(vertical = Dimens.dp(3), horizontal = Dimens.dp(10))
    ) {

        Image(
            painter = painterResource(rechargeUiData.companyIcon),
            contentDescription = null, modifier = Modifier
                .height(Dimens.dp(23))
        )
        CustomBoldText(text = rechargeUiData.companyName, modifier = Modifier.padding(start = Dimens.dp(5)), textDirection = TextDirection.Content)
        CustomSpacer(width = 4)
        // payType returns an empty string for values it does not recognise, so the row then shows
        // only the company name, "via" and the method.
        customNormalText(text = payType(rechargeUiData.payType) ?: "", textDirection = TextDirection.Content)
        CustomBoldText(text = stringResource(R.string.via), modifier = Modifier.padding(start = Dimens.dp(5)), textDirection = TextDirection.Content)
        CustomSpacer(width = 4)
        // The method title must match exactly, so "Scratch card" gets a label but "scratch card"
        // shows nothing after "via".
        customNormalText(text = payViaCardTitle(rechargeUiData.payViaCardTitle) ?: "", textDirection = TextDirection.Content)
        CustomSpacer(width = 4)

    }

}


/**
 * All input state is hoisted, so the caller must pass each new scratchCardNumber back in for the
 * field to show the typed digits.
 */
@Composable
fun ScratchDialog(
    isOpenDialog: Boolean,
    scratchCardNumber: String,
    isClickEnable: Boolean = false,
    rechargeUiData: RechargeUiData,
    onValueChange: String.() -> Unit = { },
    onContinue: () -> Unit = { },
    onDismissRequest: () -> Unit = { },
    ) {
    // When isOpenDialog is false, nothing is composed, so the back handler and the screen tracking
    // call below are also inactive.
    if (isOpenDialog) {
        CustomBottomSheetDialog(onDismissRequest = onDismissRequest, content = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The title is "Pay bill" only when payType exactly equals the Postpaid entry's
                // toString(). The comparison is case-sensitive, unlike payType(), so a value that
                // differs only in case gets the "Recharge" title.
                CustomBoldText(
                    text = if (rechargeUiData.payType==RechageSelection.Postpaid.toString()){
                        stringResource(R.string.pay_bill)
                    } else{stringResource(R.string.recharge)
                    },
                    fontSize = 24.sp,
                    modifier = Modifier.align(Alignment.Center)
                        .semantics { scratchDialogSemantics()  }

                )

                // Sends the system back gesture to the same dismiss callback as the back icon, so
                // both close the sheet the same way.
                BackHandler(onBack = {
                    onDismissRequest()

                })

                // Aligned to the start of the header Box so the title stays centered over the full
                // width.
                Image(painter = painterResource(id = R.drawable.ic_back_black),
                    contentDescription = null,
                    modifier = Modifier
                        .clickableSingle { onDismissRequest() }
                        .align(Alignment.CenterStart)
                        .backIconModifier()



                )


            }

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // Repeats the operator and pay method here so the user can see what the scratch
                // card will be applied to.
                CompanyIconAndType(rechargeUiData)


                CustomSpacer(height = 20)

                // Single-line field with a numeric keyboard and a Done action. Text direction is
                // forced left-to-right so the digits keep their order in right-to-left locales.
                // imePadding keeps the field above the soft keyboard.
                CustomOutlineTextFiledBorder(
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .statusBarsPadding(),
                    maxline = 1,
                    value = scratchCardNumber,
                    onValueChange = onValueChange,
                    label = stringResource(R.string.enter_14_digits_scratch_card_number),
                    placeholder = "XXXX  XXXX  XXXX",
                    colorPlaceholder = ThemeColors.placeholderTextColor(),
                    trailingIcon = null,
                    labelTextSize = Dimens.sp(17),
                    roundedCornerShape = RoundedCornerShape(Dimens.dp(30)),
                    isTextFieldEnable = true,
                    imeAction = ImeAction.Done,
                    keyboardType = KeyboardType.Number,
                    labelFontWeight = FontWeight.Medium,
                    textFontSize = Dimens.sp(17),
                    fontWeight = FontWeight.Normal, textDirection = TextDirection.Ltr,
                    testTagButtonLabelText = "payviajazzcashtextenter14Digitsubtitle",
                    testTagButtonTextFieldText = "payviascratchcardfeildscratchcardnumber"

                )


                CustomSpacer(height = 20)

                // The button's enabled state comes only from isClickEnable, so the caller decides
                // when the entered number is valid enough to continue.
                RoundedGradiantButtonCustom(
                    text = stringResource(R.string.continue_cap),
                    clickEnable = isClickEnable,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.dp(45)), onClick = {
                        onContinue.invoke()

                    })


            }
        })
        // Runs as part of the open branch's composition, after the sheet content is declared.
        trackScreenName(AnalyticsEvents3.scratchCardScreenName())
    }

}


// Maps the raw pay type to its localized label, or an empty string if unknown.
@Composable
fun payType(payType: String): String {
    // Logs the raw value on every composition that reads the label.
    AppLogger.log("TAG_RECHARGE","payType: $payType")
    // Matching is case-insensitive, so "PrePaid" and "PREPAID" both map to the prepaid label. The
    // literals are already lower-case, so their lowercase() calls leave them unchanged.
    val key = payType.lowercase()
    return when (key) {
        "prepaid".lowercase() -> stringResource(R.string.prepaid)
        "postpaid".lowercase() -> stringResource(R.string.postpaid)
        else -> ""
    }
}
// Maps the raw payment method title to its localized label, or an empty string if unknown.
@Composable
fun payViaCardTitle(payViaCardTitle: String): String {
    AppLogger.log("TAG_RECHARGE","payViaCardTitle: $payViaCardTitle")
    // Unlike payType, this key is not normalised, so "Debit Credit card" must match in case and
    // spacing. "debit credit card" falls through to the empty label.
    val key = payViaCardTitle
    return when (key) {
        "JazzCash" -> stringResource(R.string.jazz_cash)
        "EasyPaisa" -> stringResource(R.string.easypaisa)
        "Debit Credit card" -> stringResource(R.string.credit_debit_card)
        "Scratch card" -> stringResource(R.string.scratch_card)
        else -> ""
    }
}
