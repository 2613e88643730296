/*
 * Draws the totals header of a usage history screen: six composables each take one nullable
 * history response and show its totals as icon, label and value blocks. Four of them place two
 * blocks side by side with a fixed gap. The first block is always a balance total under the same
 * recharge icon, and the second is a category total: used balance, calls, data or SMS. The package
 * and recharge variants show a single balance block. No state is held, and any null response or
 * missing field becomes empty text, so the layout still renders before data arrives.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.CallsHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.DataHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.OfferHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.RechargeHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.SmsHistory
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors
import strings.StringResources
import dimens.Dimens

/**
 * Shows recharged versus used balance from a BalanceHistory. Unlike the other variants, it sets
 * both value colors itself, giving the used amount its own color so the two figures are told
 * apart.
 */
@Composable
fun TotalUiAll(
    modifier: Modifier= Modifier,
    balanceHistory: BalanceHistory?
){
    // The outer row centers the two blocks horizontally and top-aligns them, so blocks of
    // different heights share a top edge. The caller's modifier decides how wide the row is.
    Row (
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top){
        // Each inner row centers its icon vertically against the two-line label and value column.
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the texts beside it.
            Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // A null history or a null label yields empty text rather than skipping the call,
                // so the block keeps its place in the layout. With softWrap false, a long text
                // stays on one line and widens the block instead of growing it downward.
                customNormalText(text = balanceHistory?.totalRechargedBalanceLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.rechargedBalanceLabel())
                // The negative y offset pulls the value up toward its label. An offset moves only
                // the drawing and not the measured size, so the column still reserves the
                // unshifted height.
                CustomBoldText(text = balanceHistory?.totalRechargedBalance?:"",
                    textColor = ThemeColors.valueColor(),
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.rechargedBalance())
            }
        }
        // This gap between the two blocks is sized through Dimens.gap, unlike the raw 8.dp spacer
        // between each icon and its text.
        Spacer(modifier = Modifier.width(Dimens.gap(22)))
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(id = R.drawable.total_use_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = balanceHistory?.usedBalanceLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.balanceLabel())
                // usedValueColor sets the spent figure apart from the recharged figure in the
                // first block.
                CustomBoldText(text = balanceHistory?.usedBalance?:"",
                    textColor = ThemeColors.usedValueColor(),
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.balance())
            }
        }

    }
}

/**
 * Call variant: total balance on the left and call count with its unit on the right. It passes
 * FontWeight.Normal to its labels explicitly, while the other variants leave the weight to
 * customNormalText's default.
 */
@Composable
fun TotalUiCall(
    modifier: Modifier= Modifier,
    callHistory: CallsHistory?
){
    Row (modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top){
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = callHistory?.totalBalanceLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    fontWeight = FontWeight.Normal,
                    softWrap = false,
                    localizedFormat = StringResources.balanceLabel())
                // No textColor is passed here, so the value takes whatever default CustomBoldText
                // applies, unlike the explicit colors in TotalUiAll.
                CustomBoldText(text = callHistory?.totalBalance?:"",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.balance())
            }
        }
        Spacer(modifier = Modifier.width(Dimens.gap(22)))
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            // The second block swaps in the call icon, while the first block reuses the recharge
            // icon in every variant.
            Image(painter = painterResource(id = R.drawable.call_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = callHistory?.totalCallsLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    fontWeight = FontWeight.Normal,
                    softWrap = false,
                    localizedFormat = StringResources.callsLabel())
                // Count and unit are joined with a space, each defaulting to empty. For example,
                // totalCalls "45" and totalUnit "min" give "45 min", a null unit gives "45 " with
                // a trailing space, and a null history gives a lone space.
                CustomBoldText(text = "${callHistory?.totalCalls?:""} ${callHistory?.totalUnit?:""}",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.calls())
            }
        }

    }
}

/**
 * Data variant with the same two-block layout as TotalUiCall, using the internet icon and the data
 * totals.
 */
@Composable
fun TotalUiInternet(
    modifier: Modifier= Modifier,
    internHistory: DataHistory?
){
    Row (modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top){
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The balance format entries are shared by every variant except TotalUiRecharge,
                // so changing them affects five headers.
                customNormalText(text = internHistory?.totalBalanceLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.balanceLabel())
                CustomBoldText(text = internHistory?.totalBalance?:"",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.balance())
            }
        }
        Spacer(modifier = Modifier.width(Dimens.gap(22)))
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(id = R.drawable.internet_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = internHistory?.totalDataLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.dataLabel())
                // This uses the same join as the call count: totalData "2.5" and unit "GB" render
                // "2.5 GB". Missing parts leave stray spaces, since nothing is trimmed.
                CustomBoldText(text = "${internHistory?.totalData?:""} ${internHistory?.totalUnit?:""}",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.data())
            }
        }

    }
}

/**
 * Single-block variant for offers, showing only the total balance with no second block or gap.
 */
@Composable
fun TotalUiPackages(
    modifier: Modifier= Modifier,
    offerHistory: OfferHistory?
){
    // The caller's modifier is kept and the row always spans the full width, centering its content.
    Row (modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically){
        // The icon sits directly in the outer row and is centered vertically against the text
        // column, because this variant has no inner row.
        Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            customNormalText(text = offerHistory?.totalBalanceLabel?:"",
                textSize = Dimens.textSize(8),
                textColor = ThemeColors.labelColor(),
                softWrap = false,
                localizedFormat = StringResources.balanceLabel())
            CustomBoldText(text = offerHistory?.totalBalance?:"",
                modifier = Modifier.offset(y = (-4).dp),
                softWrap = false,
                localizedFormat = StringResources.balance())
        }
    }
}

/**
 * Recharge variant showing only the recharged total. It reuses the recharged-balance format
 * entries from TotalUiAll's first block rather than the plain balance entries.
 */
@Composable
fun TotalUiRecharge(
    modifier: Modifier= Modifier,
    rechargeHistory: RechargeHistory?
){
    // The row takes the caller's modifier; without one it wraps its content.
    Row (modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically){
        Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The label here is read from totalBalanceLabel, but it is formatted with the
            // recharged-balance label entry.
            customNormalText(text = rechargeHistory?.totalBalanceLabel?:"",
                textSize = Dimens.textSize(8),
                textColor = ThemeColors.labelColor(),
                softWrap = false,
                localizedFormat = StringResources.rechargedBalanceLabel())
            CustomBoldText(text = rechargeHistory?.totalBalance?:"",
                modifier = Modifier.offset(y = (-4).dp),
                softWrap = false,
                localizedFormat = StringResources.rechargedBalance())
        }
    }
}

/**
 * SMS variant with the same layout as the call and data variants, using the SMS history icon in
 * its second block.
 */
@Composable
fun TotalUiSms(
    modifier: Modifier= Modifier,
    smsHistory: SmsHistory?
){
    Row (modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top){
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = smsHistory?.totalBalanceLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.balanceLabel())
                CustomBoldText(text = smsHistory?.totalBalance?:"",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.balance())
            }
        }
        // This is the same Dimens.gap(22) spacing as the other two-block variants, which keeps the
        // headers aligned when a screen switches between them.
        Spacer(modifier = Modifier.width(Dimens.gap(22)))
        Row (horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            Image(painter = painterResource(id = R.drawable.ic_sms_unselected_history), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                customNormalText(text = smsHistory?.totalSMSLabel?:"",
                    textSize = Dimens.textSize(8),
                    textColor = ThemeColors.labelColor(),
                    softWrap = false,
                    localizedFormat = StringResources.smsLabel())
                // The message count and unit are joined as in the other variants. For example,
                // "30" and "SMS" give "30 SMS", and a null smsHistory still produces a single
                // space.
                CustomBoldText(text ="${smsHistory?.totalSMS?:""} ${smsHistory?.totalUnit?:""}",
                    modifier = Modifier.offset(y = (-4).dp),
                    softWrap = false,
                    localizedFormat = StringResources.sms())
            }
        }
    }
}
