/*
 * Builds a bottom sheet for raising a credit limit by a chosen amount. IncreaseCreditLimitBS shows
 * the sheet only while show is true, asks the view model for quick amounts once per showing, and
 * hosts IncreaseCreditLimitUi. That screen keeps the entered amount and a Yes/No deposit choice in
 * local state, fed both by the text field and by taps in QuickAmountListContentNew. The current
 * and updated limits are recomputed from the amount on each recomposition, and the continue button
 * hands the amount and the choice back to the caller only while the amount lies inside
 * minMaxValue.
 */
package app.creditlimit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.presentation.components.RoundedGradientButton
import app.recharge.QuickAmountData
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import dimens.sdp
import dimens.ssp
import app.ui.theme.ColorPalette
import app.ui2.quickItemNew
import app.ui2.roundBasicFieldAI
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Draws the quick-amount chips under an optional range error; the chip whose text equals
 * selectedAmount is marked selected, so typing a matching value in the field also highlights that
 * chip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuickAmountListContentNew(
    quickAmounts: QuickAmountData,
    onItemClick: (String) -> Unit,
    selectedAmount: String,
    itemTag:String=""
) {

    // The error is drawn above the grid and uses the bounds in quickAmounts, not the minMaxValue
    // pair that gates the continue button.
    ShowErrorMessage(selectedAmount, quickAmounts)

    CustomSpacer(height = 10)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With maxItemsInEachRow = 3, five amounts wrap into a row of three and a row of two.
        FlowRow(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.sdp),
            verticalArrangement = Arrangement.spacedBy(6.sdp),
            maxItemsInEachRow = 3
        ) {
            quickAmounts.list.forEach { quickAmount ->
                val amount = quickAmount ?: ""
                quickItemNew(
                    qaItem = amount,
                    onClick = onItemClick,
                    imgTag = itemTag,
                    isSelected =(amount==selectedAmount))
            }
        }
    }
}

@Composable
private fun ShowErrorMessage(
    selectedAmount: String,
    quickAmounts: QuickAmountData
) {
    // The minimum is checked first, so at most one message shows; with minValue 500, "200" shows
    // the minimum text, and an empty selection shows nothing.
    if (selectedAmount.isNotEmpty() && selectedAmount.toInt() < quickAmounts.minValue) {

        CustomSpacer(height = 5)
        val minAmount = stringResource(
            R.string.min_amount_payable_postpaid,
            AppUtils.formatGroupedNumber(quickAmounts.minValue.toString())
        )

        normalText(
            text = minAmount,
            fontSize = 9.ssp,
            color = ColorPalette.errorColor()
        )
    } else if (selectedAmount.isNotEmpty() && selectedAmount.toInt() > quickAmounts.maxValue) {
        CustomSpacer(height = 5)
        val maxAmount = stringResource(
            R.string.max_amount_payable_postpaid,
            AppUtils.formatGroupedNumber(quickAmounts.maxValue.toString())
        )
        normalText(
            text = maxAmount,
            fontSize = 9.ssp,
            color = ColorPalette.errorColor()
        )
    }
}

/**
 * Stacks a label over an amount, which is shown with a "Rs. " prefix.
 */
@Composable
fun CreditUpdatedLimitUi(
    title: String,
    balance: String,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.sdp)
        ) {
        normalText(text = title, color = ColorPalette.titleColor())
        customBoldText(text = "Rs. $balance")
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IncreaseCreditLimitBS(
    rechargeViewModel: RechargeViewModel,
    rechargeUiData: RechargeUiData,
    modifier: Modifier = Modifier,
    show: Boolean,
    quickAmounts: QuickAmountData,
    onDismissRequest: () -> Unit,
    onQuickAmountSelected: (String,String) -> Unit,
    minMaxValue: Pair<Int, Int>,
    creditLimit: String,
) {
    // Created outside the show check, so the same sheet state is kept while the sheet is hidden
    // and shown again; skipping the partial state opens the sheet fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (show) {
        // Keyed on Unit, this runs once each time show turns true and the sheet enters
        // composition, not on every recomposition while it stays open.
        LaunchedEffect(Unit) {
            AppLogger.log("TAG_INCREASE_CREDIT", "LaunchedEffect: IncreaseCreditLimitBS")
            // The request data is copied with the user's type, or an empty type when no user data
            // is present.
            val type = DataManager.instance.getUserData()?.type ?: ""
            val updatedUiData = rechargeUiData.copy(rechargeType = type)
            rechargeViewModel.fetchByobQuickAmount(
                "depositcreditcard",
                updatedUiData
            )
        }
        ModalBottomSheet(
            onDismissRequest = { onDismissRequest() },
            modifier = modifier
                .fillMaxWidth(),
            sheetState = sheetState,
        ) {

            Column(
                modifier = Modifier.fillMaxWidth().padding(
                    start = 20.sdp,
                    top = 20.sdp,
                    end = 20.sdp,
                    bottom = 40.sdp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IncreaseCreditLimitUi(
                    onDisMiss = onDismissRequest,
                    onContinueClicked = onQuickAmountSelected,
                    quickAmounts = quickAmounts,
                    creditLimit = creditLimit,
                    minMaxValue = minMaxValue
                )
            }
        }
    }
}

@Composable
fun IncreaseCreditLimitUi(
    onDisMiss: () -> Unit,
    onContinueClicked:(String,String) -> Unit,
    quickAmounts: QuickAmountData,
    creditLimit: String,
    minMaxValue: Pair<Int, Int>,
) {

    // remember has no key, so the field starts at the first quick amount only on first
    // composition; a quick list that changes later does not reset it.
    var amountText by remember { mutableStateOf(quickAmounts.list.firstOrNull() ?: "") }

    // "Yes" marks an amount picked from the quick list and "No" an amount typed by hand; it starts
    // as "Yes" because the default amount comes from the list.
    var depositChoice by remember { mutableStateOf("Yes") }

    AppLogger.log("TAG_INCREASE_CREDIT", "IncreaseCreditLimitUi: $amountText")
    AppLogger.log(
        "TAG_INCREASE_CREDIT",
        "Min: ${minMaxValue.first}, Max:${minMaxValue.second}"
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.customClickable { onDisMiss() }.mirrorForRtl().padding( start = 5.sdp),
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null
        )
        // The negative offset pulls the title left over the icon's padding, while weight(1f) gives
        // it the rest of the row.
        customBoldText(
            modifier = Modifier
                .offset(x = (-10).sdp)
                .weight(1f),
            text = stringResource(R.string.increase_credit_limit),
            fontSize = 20.ssp
        )
    }

    CustomSpacer(height = 20)

    normalText(
        text = stringResource(R.string.enter_amount_rs_lbl),
        modifier = Modifier.semantics { this.contentDescription = "rechargefeildamount" }
    )

    CustomSpacer(height = 6)

    // Any edit in the field switches the choice to "No", even when the typed value equals a quick
    // amount.
    roundBasicFieldAI("", amountText, {
        amountText = it
        depositChoice = "No"
    }, minMaxValue)

    CustomSpacer(height = 22)

    // Tapping a chip overwrites the typed amount and restores the choice to "Yes".
    QuickAmountListContentNew(quickAmounts, onItemClick = {
        amountText = it
        depositChoice = "Yes"
    }, selectedAmount = amountText, itemTag = "rechargeicon")

    CustomSpacer(height = 22)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The current limit is shown only when formatAmountSafe returns non-null for the given
        // string.
        AppUtils.formatAmountSafe(creditLimit)?.let {
            CreditUpdatedLimitUi(
                title = stringResource(R.string.credit_limit),
                balance = it
            )
        }
        CustomSpacer(width = 20)
        // Non-numeric inputs count as 0, so with creditLimit "5000" and amount "1000" the updated
        // limit is 6000, and with an empty amount it equals the current limit.
        AppUtils.formatAmountSafe(((creditLimit.toIntOrNull() ?: 0) + (amountText.toIntOrNull() ?: 0)).toString())
            ?.let {
                CreditUpdatedLimitUi(
                    title = stringResource(R.string.updated_limit),
                    balance = it
                )
            }
    }

    CustomSpacer(height = 20)

    val actionName = stringResource(R.string.pay_via_credit_debit_card)
    // The button stays disabled for an empty amount or one outside minMaxValue; with bounds (100,
    // 50000), "100" and "50000" enable it and "99" does not.
    RoundedGradientButton(
        text = actionName,
        onClick = {
            onContinueClicked(amountText,depositChoice)
        },
        enabled = amountText.isNotEmpty() && amountText.toInt() >= minMaxValue.first && amountText.toInt() <= minMaxValue.second
    )
}
