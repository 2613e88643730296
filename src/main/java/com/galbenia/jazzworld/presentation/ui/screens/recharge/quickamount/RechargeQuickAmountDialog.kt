/*
 * Renders a bottom-sheet recharge step where the user picks or types a rupee amount for the chosen
 * number, and can continue only when the amount lies between 100 and 5000.
 * RechargeQuickAmountDialog collects the number-validity and quick-amount flows from
 * RechargeViewModel and hands them to QuickAmountUi. QuickAmountUi holds the entered amount, a
 * "Yes"/"No" label saying whether a chip was used, and the enabled flag of Continue. Typed text
 * from RoundBasicField and chip taps from QuickAmountListContent go into the same click handler,
 * which checks the range and logs an event when the check fails. A postpaid user recharging their
 * own Jazz number gets an extra chip showing the whole-rupee part of their bill, and that chip is
 * preselected when the sheet first shows.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.quickamount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import app.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import recharge.contact.TopBarAndEnterConntact
import com.galbenia.jazzworld.presentation.utils.beTappable
import com.galbenia.jazzworld.analytics.LogEvents
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import patterns.AmountInputPatterns
import app.ui2.PrefixVisualTransformation


@Composable
fun QuickAmountListContent(
    quickAmounts: List<String>,
    onItemClick: (String) -> Unit,
    selectedAmount:String,
    isParentJazzNumber:Boolean=false,
    semanticTag: String = ""
) {

    // Unselected chips use a gradient of two whites, so every chip can be drawn with the same
    // verticalGradient call.
    val selectedColor = listOf(ThemeColors.selectedGradientTop, ThemeColors.selectedGradientBottom)
    val unSelectedColor = listOf(Color.White, Color.White)
    // postpaidBillAmount returns an empty string rather than null on missing data, so an empty
    // result is treated as null and no bill chip is shown.
    val postPaidAmount = if (isParentJazzNumber) postpaidBillAmount().ifEmpty { null } else null
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10))
    ) {
        // The bill chip comes before the quick amounts and passes the bill string to onItemClick,
        // so selecting it works like tapping a chip with that value.
        if (postPaidAmount!=null){
            item{
                QuickPostpaidBillItem(
                    postPaidAmount,
                    { onItemClick(postPaidAmount) },
                    getColorAndTextColor(
                        selectedAmount,
                        postPaidAmount,
                        selectedColor,
                        unSelectedColor
                    ),
                    getTextColor(selectedAmount, postPaidAmount),
                    getFontWeight(selectedAmount, postPaidAmount)
                )

            }
        }

        // Selection is exact string equality with selectedAmount, so typing "500" in the field
        // also highlights a "500" chip, and a bill chip and a quick chip with the same value both
        // light up.
        items(quickAmounts) { amount ->
            QuickItem(
                amount,
                onItemClick,
                getColorAndTextColor(
                    selectedAmount,
                    amount,
                    selectedColor,
                    unSelectedColor
                ),
                getTextColor(selectedAmount, amount),
                getFontWeight(selectedAmount, amount),
                semanticTag
            )
        }
    }

}

/**
 * The three style helpers below all compare by exact string match, so "0500" would not match a
 * "500" chip.
 */
@Composable
private fun getColorAndTextColor(
    selectedAmount: String,
    amout: String,
    selectedColor: List<Color>,
    unSelectedColor: List<Color>
):List<Color> {
    return if (selectedAmount == amout) selectedColor else unSelectedColor
}

@Composable
private fun getFontWeight(
    selectedAmount: String,
    amout: String
): FontWeight {
    return if (selectedAmount == amout) FontWeight.Black else FontWeight.Normal
}

@Composable
private fun getTextColor(
    selectedAmount: String,
    amout: String
): Color {
    return if (selectedAmount == amout) Color.White else MaterialTheme.colorScheme.primary
}

@Composable
fun QuickItem(
    amount: String,
    onItemClick: (String) -> Unit,
    color: List<Color>,
    textColor: Color,
    fontWeight: FontWeight,
    semanticTag: String = ""
) {
    // The content description is semanticTag followed directly by the amount, so "rechargeicon"
    // and "500" give "rechargeicon500". The label is the pkr string resource formatted with the
    // amount.
    Row(
        Modifier.beTappable { onItemClick(amount) }
            .background(Brush.verticalGradient(colors = color), CircleShape)
            .padding(horizontal = Dimens.scaledDp(10), vertical = Dimens.scaledDp(4))
            .semantics { contentDescription = semanticTag + amount },
        verticalAlignment = Alignment.CenterVertically
    ) {
        customNormalText(
            text = stringResource(id = R.string.pkr, amount),
            fontSize = Dimens.scaledSp(10),
            color = textColor, fontWeight = fontWeight
        )

    }

}

@Composable
fun QuickPostpaidBillItem(
    amount: String,
    onClick: () -> Unit,
    color:List<Color>,
    textColor: Color,
    fontWeight:FontWeight
) {
    // Unlike QuickItem, this shows the raw amount without the pkr resource and sets no content
    // description. Its click lambda takes no argument because the caller has already bound the
    // amount.
    Row(
        Modifier.beTappable { onClick() }
            .background(Brush.verticalGradient(colors = color), CircleShape)
            .padding(horizontal = Dimens.scaledDp(10), vertical = Dimens.scaledDp(4)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        customNormalText(text = amount, fontSize = Dimens.scaledSp(10),
            color = textColor, fontWeight = fontWeight
        )

    }

}


@Composable
fun RechargeQuickAmountDialog(rechargeContactDialog:Boolean,
                              rechargeViewModel: RechargeViewModel,
                              rechargeUiData: RechargeUiData,onDisMiss: () -> Unit,
                              onQuickAmountSelected: (String, String) -> Unit
) {

    // Nothing is composed while this is false. The state remembered in QuickAmountUi therefore
    // lives only while the sheet is shown, and reopening the sheet starts again from the default
    // amount.
    if (rechargeContactDialog) {
        // remember keeps the same flow instance across recompositions, so the lifecycle-aware
        // collection below is not restarted.
        val isNumberValidFlow = remember { rechargeViewModel.isValidNumber }
        val isNumberValid = isNumberValidFlow.collectAsStateWithLifecycle()
        // Null entries are dropped before any chips are built.
        val quickAmounts = rechargeViewModel.quickAmountsState.collectAsStateWithLifecycle().value.list.filterNotNull()

        CustomBottomSheetDialog(onDisMiss) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

               QuickAmountUi(rechargeUiData,onDisMiss,readNumberValid(isNumberValid),rechargeUiData.mobileNumber,onQuickAmountSelected,quickAmounts)

            }

        }
    }

}

/**
 * The State is read during the dialog's composition, so a change in number validity recomposes the
 * dialog.
 */
private fun readNumberValid(isNumberValid: State<Boolean>) =
    isNumberValid.value

@Composable
private fun QuickAmountUi(rechargeUiData:RechargeUiData,
                          onDisMiss: () -> Unit,
                          isNumberValid: Boolean,
                          phoneNumber: String,
                          onContinueClicked: (String, String) -> Unit,
                          quickAmounts: List<String>
) {
    // Holds only the digits; the "RS." prefix is added visually by RoundBasicField and never
    // stored.
    val amount = remember { mutableStateOf("") }
    // Passed to onContinueClicked. It is "Yes" when the last change came from a chip and "No" when
    // it was typed. The default preselection does not touch it, so it stays "No".
    val isQuickAmountSelectedForEvent = remember { mutableStateOf("No") }
    val isNumberComplete = remember { mutableStateOf(false) }

    // Shared handler for typed and tapped values. It stores the value, works out whether it is
    // non-empty and within 100..5000, and logs an event otherwise. For example, "50" leaves
    // Continue disabled and logs, while "750" enables it.
    val onItemClick = { amountItem: String ->
        setAmount(amount,amountItem)
        setNumberComplete(isNumberComplete,getAmount(amount).isNotEmpty() && Integer.parseInt(getAmount(amount)) in 100..5000)
        if (!readNumberComplete(isNumberComplete)){
            // The event is logged with payVia as its argument.
            logEventInvalidAmount(rechargeUiData.payVia)
        }

    }

    // Worked out once per showing of the sheet; later changes to rechargeUiData do not update it.
    val isParentJazzNumber = remember { isPostpaidSelfNumber(rechargeUiData) }

    // Runs once when the UI enters composition and preselects the default. If there are no quick
    // amounts and the user is not postpaid-self, the default is "", which leaves Continue disabled
    // and logs the invalid-amount event.
    LaunchedEffect(Unit) {
        onItemClick(getDefaultAmount(quickAmounts, isParentJazzNumber))
    }

    // An empty lambda is passed as the fourth argument.
    TopBarAndEnterConntact(rechargeUiData,
        isNumberValid,
        phoneNumber,
        {},
        onDisMiss,
        fontWeight = FontWeight.Normal)

    CustomSpacer(height = 20)
    customNormalText(modifier = Modifier.semantics{heading()}, text = stringResource(id = R.string.enter_amount_rs_lbl))
    CustomSpacer(height = 6)
    // A typed value resets the label to "No".
    RoundBasicField(placeholder = "",getAmount(amount),{
        onItemClick(it)
        setSelectedLabel(isQuickAmountSelectedForEvent,"No")

    })
    CustomSpacer(height = 22)
    // A tapped chip sets the label to "Yes", and each chip is tagged "rechargeicon" for
    // accessibility.
    QuickAmountListContent(quickAmounts, {
        onItemClick(it)
        setSelectedLabel(isQuickAmountSelectedForEvent,"Yes")

    },getAmount(amount),isParentJazzNumber,"rechargeicon")
    CustomSpacer(height = 20)
    // Enabled follows isNumberComplete. The click checks the range again before handing over the
    // amount and the label.
    RoundedGradientButton(stringResource(id = R.string.continues), enabled = readNumberComplete(isNumberComplete), onClick = {
        if (Integer.parseInt(
                getAmount(
                    amount
                )
            ) in 100..5000) onContinueClicked(
            getAmount(
                amount
            ), getSelectedLabel(isQuickAmountSelectedForEvent)
        )
    })


}

private fun setNumberComplete(numberComplete: MutableState<Boolean>, boolean: Boolean) {
    numberComplete.value=boolean
}

private fun setSelectedLabel(isSuggestedAmount: MutableState<String>, string: String) {

    isSuggestedAmount.value=string
}

private fun getSelectedLabel(isSuggestedAmount: MutableState<String>): String {
    return isSuggestedAmount.value
}

private fun getAmount(amount: MutableState<String>): String {
    return amount.value
}

private fun setAmount(amount: MutableState<String>,amountItem:String){
    amount.value=amountItem
}

private fun readNumberComplete(numberComplete: MutableState<Boolean>): Boolean {
    return numberComplete.value
}

@Composable
fun RoundBasicField(
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit
) {

    Row(
        modifier = Modifier
            .height(Dimens.scaledDp(50))
            .background(Color.White, CircleShape)
            .padding(horizontal = Dimens.scaledDp(10), vertical = Dimens.scaledDp(5)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(verticalAlignment = Alignment.Top) {
            // Uses the same 100..5000 rule as the handler. Because the field accepts up to four
            // characters, "6000" can be typed but shows in the inactive color and Continue stays
            // disabled.
            val color=if(value.isNotEmpty() && Integer.parseInt(value) in 100..5000)MaterialTheme.colorScheme.primary else ThemeColors.inactiveAmountText
            val textStyle = TextStyle(
                color = color,
                fontSize = 35.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                textDirection = TextDirection.Ltr,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
            // This is a controlled field: the value comes from the caller, so a rejected edit is
            // dropped simply by not calling onValueChange, and the previous amount stays on
            // screen.
            BasicTextField(
                value = value,
                onValueChange = {
                    // Accept only input matching the amount pattern, at most four characters long
                    if (AmountInputPatterns.amountRegex.matches(it) && it.length <=4) onValueChange(
                        it
                    )
                },
                modifier = Modifier,
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                visualTransformation = PrefixVisualTransformation("RS."),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The placeholder is drawn inside the centred Row only when the value is
                        // empty. innerTextField is composed after that Row rather than inside it.
                        if (value.isEmpty()) {
                            val hintColor = ThemeColors.placeholderText
                            CustomBoldText(
                                text = placeholder,
                                fontSize = Dimens.scaledSp(30),
                                color = hintColor
                            )
                        }
                    }
                    innerTextField()
                }
            )
        }



    }

}

private fun logEventInvalidAmount(userCase: String){
    // Fire-and-forget on a new IO scope that is not tied to the composition. Any exception from
    // logSearchEvent is swallowed, so a logging failure does not affect the sheet.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            LogEvents.logSearchEvent(userCase)
        }catch (ex:java.lang.Exception){}
    }
}

// True when a postpaid user is recharging their own Jazz number.
private fun isPostpaidSelfNumber(rechargeUiData: RechargeUiData): Boolean {
    // Only when the operator string is exactly "jazz" and DataManager reports postpaid are the
    // numbers normalized and compared; otherwise the result is false.
    return if (rechargeUiData.selectedOperator == "jazz" &&
        DataManager.instance.isPostpaid()
    ) {
        val normalizedAccount = Tools.normalizePakistaniNumber(rechargeUiData.mobileNumber)
        val accountMsisdn = Tools.normalizePakistaniNumber(DataManager.instance.getUserData()?.msisdn)
        // A missing account number becomes "-1", so two missing numbers never count as a match.
        normalizedAccount == (accountMsisdn ?: "-1")
    } else {
        false
    }
}

private fun getDefaultAmount(quickAmounts: List<String>, isParentJazzNumber: Boolean): String {
    // Postpaid-self users start on their bill amount, and everyone else starts on the first quick
    // amount.
    return if (isParentJazzNumber) postpaidBillAmount() else firstQuickAmount(quickAmounts)
}

fun firstQuickAmount(quickAmounts: List<String>): String {
    // An empty list gives "", which means no amount is preselected.
    return quickAmounts.getOrNull(0)?:""
}

// Whole-number part of the postpaid bill total, or an empty string when it is missing or negative.
private fun postpaidBillAmount(): String {
    try {
        val userBalanceData = DataManager.instance.userBalance
        val totalAmount = userBalanceData?.pospaidBill?.totalBill
        // For decimal totals, only the part before the first dot is kept, so "1234.56" gives
        // "1234". A negative total such as "-20.5" gives "".
        if (Tools.hasValue(totalAmount) && totalAmount!!.contains(".")) {
            val splitData = totalAmount.split(".")
            if (splitData.isNotEmpty() && Tools.hasValue(splitData[0]) && Tools.parseIntSafe(splitData[0]) >= 0)
                return splitData[0]
            return ""
        }
        // A total without a dot is returned whole when it parses as non-negative, so "800" gives
        // "800".
        if (Tools.hasValue(totalAmount) && Tools.parseIntSafe(totalAmount) >= 0) {
            return totalAmount.toString()
        }

    } catch (ex: Exception) {
        // Any exception while reading the bill is logged, and the method falls through to return
        // "".
        AppLogger.logMessage("Exception", ex.message ?: "")
    }
    // An empty result hides the bill chip and leaves the default amount empty.
    return ""
}
