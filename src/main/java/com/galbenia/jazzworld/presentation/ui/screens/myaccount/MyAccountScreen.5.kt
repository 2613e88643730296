package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.manager.UserDataModel
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.themeClickable
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.dividerColor
import app.ui.theme.primaryTextColor
import app.ui.theme.secondaryTextColor
import i3.billDetailsButtonTag
import i3.creditLimitTitleTag
import i3.creditLimitValueTag
import i3.msisdnTag
import i3.statementBillTitleTag
import i3.statementBillValueTag
import i3.switchNumberIconDescription
import i3.userNameTag
import r4.scaledDp
import r4.scaledSp

@Composable
fun SelfCareContent(
    userDataModel: UserDataModel?,
    dashboardAppData: Data?,
    onLorriToClick: () -> Unit,
    onBillDetailClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // User type comes from the DataManager singleton, not from userDataModel, so both sources can
    // disagree; a missing user or type falls back to prepaid.
    val userType = DataManager.getInstance().getUserData()?.type ?: UserTypes.prepaid

    // Captured once on first composition; later changes to userDataModel.linkedAccounts do not
    // update the switch icon until this composable leaves and re-enters composition.
    val linkedAccounts = remember { userDataModel?.linkedAccounts }
    // Each state starts empty and is overwritten on every recomposition below, so it always
    // mirrors the latest dashboardAppData rather than keeping its own history.
    val balanceState = remember { mutableStateOf("") }
    val creditLimitState = remember { mutableStateOf("") }
    val totalAmountState = remember { mutableStateOf("") }

    // Prepaid shows balance and credit usage; postpaid shows bill figures
    if (userType == UserTypes.prepaid) {
        // Writes state during composition; the value equals what is read later in this same pass,
        // so it does not loop, but a differing value would schedule another recomposition.
        setBalance(balanceState, dashboardAppData?.prepaid?.balance?.balance ?: "")
        setCreditLimit(creditLimitState, dashboardAppData?.prepaid?.cumulativeUsage?.creditLimit?.remaining ?: "")
        setTotalAmount(totalAmountState, dashboardAppData?.prepaid?.cumulativeUsage?.creditLimit?.total ?: "")
    } else {
        // For postpaid the "balance" slot holds the total bill, and the credit-limit and
        // total-amount slots hold creditLimit and availableCredit; the getters below reuse these
        // shared slots.
        setBalance(balanceState, dashboardAppData?.postpaid?.bill?.totalBill ?: "")
        setCreditLimit(creditLimitState, dashboardAppData?.postpaid?.bill?.creditLimit ?: "")
        setTotalAmount(totalAmountState, dashboardAppData?.postpaid?.bill?.availableCredit ?: "")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(bottomEnd = scaledDp(18), bottomStart = scaledDp(18))
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 2)
        Column(modifier = Modifier.padding(horizontal = scaledDp(20))) {
            CustomBoldText(
                text = userDataModel?.name ?: "",
                fontSize = scaledSp(18),
                color = primaryTextColor,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                testTag = userNameTag
            )
            // Negative offset pulls the number row up under the name to tighten the gap; it shifts
            // drawing only, not the space the layout reserves.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = scaledDp(-6)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.themeClickable { onLorriToClick() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomMediumText(
                        text = Tools.formatMsisdn(userDataModel?.msisdn ?: ""),
                        color = primaryTextColor,
                        fontWeight = FontWeight.Medium,
                        testTag = msisdnTag
                    )
                    // Drop-down when there are other linked numbers to switch to, otherwise "add"
                    val icon = if (!linkedAccounts.isNullOrEmpty() && linkedAccounts.size > 1)
                        Icons.Default.ArrowDropDown
                    else
                        Icons.Default.Add
                    Image(
                        imageVector = icon,
                        contentDescription = switchNumberIconDescription,
                        modifier = Modifier.semantics { }
                    )
                }
                customNormalText(
                    text = getUserTypeLabel(userDataModel),
                    color = secondaryTextColor
                )
            }
        }

        // Any type that is neither prepaid nor postpaid shows only the name and number rows, since
        // each figures block checks for its own type.
        if (userType == UserTypes.prepaid) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomSpacer(height = 20)
                CustomMediumText(
                    text = stringResource(R.string.current_balance),
                    color = secondaryTextColor
                )
                // A missing balance becomes an empty string and is passed to formatAmount as such.
                CustomBoldText(
                    text = stringResource(R.string.price_tag) + Tools.formatAmount(getBalance(balanceState)),
                    fontSize = scaledSp(18),
                    color = primaryTextColor,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(height = 12)
                Divider(
                    modifier = Modifier
                        .height(0.5.dp)
                        .padding(horizontal = scaledDp(40)),
                    color = dividerColor
                )
            }
        }

        // Shared gap: for prepaid it sits under the balance divider, for postpaid it precedes the
        // bill block.
        CustomSpacer(height = 18)

        if (userType == UserTypes.postpaid) {
            CustomMediumText(
                text = stringResource(R.string.outstanding_bill),
                color = secondaryTextColor
            )
            // Reads the balance slot, which holds totalBill for postpaid.
            CustomBoldText(
                text = stringResource(R.string.price_tag) + Tools.formatAmount(getBalance(balanceState)),
                fontSize = scaledSp(18),
                color = primaryTextColor,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
            CustomSpacer(height = 10)
            Divider(
                modifier = Modifier
                    .height(scaledDp(1))
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(30)),
                color = dividerColor
            )
            CustomSpacer(height = 17)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomMediumText(
                        text = stringResource(R.string.credit_limit),
                        color = secondaryTextColor,
                        testTag = creditLimitTitleTag
                    )
                    CustomBoldText(
                        text = stringResource(R.string.price_tag) + Tools.formatAmount(getCreditLimit(creditLimitState)),
                        fontSize = scaledSp(15),
                        color = primaryTextColor,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        testTag = creditLimitValueTag
                    )
                }
                // 30 on each side of the 1-wide vertical divider centres it between the
                // credit-limit and statement columns.
                CustomSpacer(width = 30)
                Divider(
                    modifier = Modifier
                        .height(scaledDp(30))
                        .width(scaledDp(1)),
                    color = dividerColor
                )
                CustomSpacer(width = 30)
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomMediumText(
                        text = stringResource(R.string.statement_bill),
                        color = secondaryTextColor,
                        testTag = statementBillTitleTag
                    )
                    // Shows availableCredit under the statement bill label, via the total-amount
                    // slot.
                    CustomBoldText(
                        text = stringResource(R.string.price_tag) + Tools.formatAmount(getTotalAmount(totalAmountState)),
                        fontSize = scaledSp(15),
                        color = primaryTextColor,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        testTag = statementBillValueTag
                    )
                }
            }
            CustomSpacer(height = 28)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(20))
            ) {
                // Runs onBillDetailClick only; onBackClick is accepted by this composable but not
                // used in it.
                RoundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(scaledDp(40)),
                    text = stringResource(R.string.bill_details),
                    gradientColors = listOf(Color(0xFF1D6D89), Color(0xFF531F6B)),
                    onClick = { onBillDetailClick() },
                    testTag = billDetailsButtonTag
                )
                CustomSpacer(height = 30)
            }
        }
    }
}

/**
 * Thin accessors over the shared MutableState slots; reading value inside a composable subscribes
 * that scope to later writes.
 */
private fun getBalance(state: MutableState<String>): String = state.value
private fun setBalance(state: MutableState<String>, value: String) { state.value = value }
private fun getCreditLimit(state: MutableState<String>): String = state.value
private fun setCreditLimit(state: MutableState<String>, value: String) { state.value = value }
private fun getTotalAmount(state: MutableState<String>): String = state.value
