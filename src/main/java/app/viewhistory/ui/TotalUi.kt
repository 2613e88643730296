/*
 * Draws a totals strip from a history response model, with one composable for each model type,
 * each showing icon-plus-text blocks. Each block is an icon, an 8dp gap and a column with a small
 * label above a bold value. The two-block variants put a DimensionResources.scaledDp(22) spacer
 * between the blocks inside a centered outer row, while the packages and recharge variants show a
 * single block. A null model does not fail: every string falls back to "", so the icons still
 * render beside blank text. Nothing is remembered, so each recomposition reads only the arguments.
 */
package app.viewhistory.ui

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
import dimens.DimensionResources
import app.resources.HistoryKeys
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.CallsHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.DataHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.OfferHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.RechargeHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.SmsHistory

/**
 * Shows the recharged total on the left and the used total on the right. It is the only variant
 * that passes ColorPalette colors to both bold values, so the two amounts differ by color as well
 * as by icon.
 */
@Composable
fun TotalUiAll(modifier: Modifier = Modifier,history:BalanceHistory?) {
    // Each read goes through ?. and then ?: "", so a null history still gives four non-null
    // Strings and the text composables below never receive null.
    val totalRecharged:String = history?.totalRechargedBalanceLabel ?:""
    val totalBalanceBalance:String = history?.totalRechargedBalance ?:""
    val labelUse :String = history?.usedBalanceLabel ?:""
    val totalBalanceUse :String = history?.usedBalance ?:""
    // The outer row centers the pair horizontally and pins both blocks to the top, so if one block
    // is taller the other does not move down to line up with its middle.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Centering here is within one block: the icon sits level with the middle of its two-line
        // label and value column.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative for accessibility services,
            // so the adjacent label text is what gets announced.
            Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // softWrap false keeps the label on one line, so a long label grows sideways
                // instead of wrapping. The test tag is how UI tests locate this label.
                normalText(
                    text = totalRecharged,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalRechargedText()
                )
                // The negative y offset draws the value 4dp higher, closing the gap under the
                // label. Offset moves only the drawing and not the measured size, so the column's
                // height still counts the unshifted position.
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = totalBalanceBalance,
                    color = ColorPalette.rechargedAmountColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalRecharged()
                )
            }
        }

        // This gap goes through DimensionResources like the label font size, whereas the
        // icon-to-text gaps use a plain 8.dp.
        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(22)))

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.total_use_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                normalText(
                    text = labelUse,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsedText()
                )
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = totalBalanceUse,
                    color = ColorPalette.usedAmountColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsed()
                )
            }
        }
    }
}



/**
 * Shows the balance total on the left and the call count with its unit on the right. This is the
 * only variant that passes FontWeight.Normal to its labels. Neither bold value gets a color, so
 * both use customBoldText's default.
 */
@Composable
fun TotalUiCall(modifier: Modifier = Modifier,history:CallsHistory?) {

    // A null history makes all five strings "", including the unit used in the combined count text
    // below.
    val totalBalanceLabel:String = history?.totalBalanceLabel ?:""
    val totalBalance:String = history?.totalBalance ?:""
    val totalCallsCall:String = history?.totalCallsLabel ?:""
    val totalCallCall:String = history?.totalCalls ?:""
    val unit:String = history?.totalUnit ?:""
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The balance pair here carries the getHistoryTextTotalUsedText and
                // getHistoryTextTotalUsed tags, which TotalUiAll gives to its used pair, so a test
                // looking up those tags finds whichever of these composables is on screen.
                normalText(
                    text = totalBalanceLabel,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    fontWeight = FontWeight.Normal,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsedText()
                )
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = totalBalance,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsed()
                )
            }
        }

        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(22)))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Only the right-hand block's icon tells this variant apart visually; the left block
            // uses the same total_recharge_ic as every other variant.
            Image(painter = painterResource(R.drawable.call_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                normalText(
                    text = totalCallsCall,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    fontWeight = FontWeight.Normal,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextMinutesUsedText()
                )
                // The count and unit are joined with one space, so a totalCalls of "120" with a
                // totalUnit of "min" shows "120 min".
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = "$totalCallCall $unit",
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextMinutesUsed()
                )
            }
        }
    }
}




/**
 * Follows the same two-block layout as TotalUiCall, but uses the internet icon and the data test
 * tags on the right. Its labels do not set a font weight, so normalText's default applies.
 */
@Composable
fun TotalUiInternet(modifier: Modifier = Modifier,history:DataHistory?) {

    // Every field falls back to "" when history is null, the same as in the other variants.
    val totalBalanceLabel:String = history?.totalBalanceLabel ?:""
    val totalBalance:String = history?.totalBalance ?:""
    val totalDataLabel:String = history?.totalDataLabel ?:""
    val totalDataInternet:String = history?.totalData ?:""
    val unit:String = history?.totalUnit ?:""

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The balance label and value reuse the "used" tags seen in TotalUiCall and
                // TotalUiSms.
                normalText(
                    text = totalBalanceLabel,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsedText()
                )
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = totalBalance,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsed()
                )
            }
        }

        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(22)))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.internet_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                normalText(
                    text = totalDataLabel,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextDataUsedText()
                )
                // The amount and unit are joined with one space, so a totalData of "2.5" with a
                // totalUnit of "GB" shows "2.5 GB". Because softWrap is false, the combined text
                // stays on one line.
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = "$totalDataInternet $unit",
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextData()
                )
            }
        }
    }
}




/**
 * Shows a single balance block and reads only the label and amount from OfferHistory.
 */
@Composable
fun TotalUiPackages(modifier: Modifier = Modifier,history:OfferHistory?) {

    val totalBalanceLabel:String = history?.totalBalanceLabel ?:""
    val totalBalance:String = history?.totalBalance ?:""

    // fillMaxWidth is chained after the caller's modifier, so this row always spans the available
    // width and Arrangement.Center places the single block in the middle. With no outer row here,
    // CenterVertically directly aligns the icon with the text column.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            normalText(
                text = totalBalanceLabel,
                fontSize = DimensionResources.scaledSp(8),
                color = ColorPalette.historyLabelColor,
                softWrap = false,
                testTag = HistoryKeys.getHistoryTextTotalUsedText()
            )
            // The value again takes customBoldText's default color, as in every variant except
            // TotalUiAll.
            customBoldText(
                modifier = Modifier.offset(y=-(4).dp),
                text = totalBalance,
                softWrap = false,
                testTag = HistoryKeys.getHistoryTextTotalUsed()
            )
        }
    }
}



/**
 * Shows a single recharge block with the same structure as TotalUiPackages, except that no width
 * is forced on the row.
 */
@Composable
fun TotalUiRecharge(modifier: Modifier = Modifier,history:RechargeHistory?) {

    // Both strings fall back to "" when history is null, leaving only the icon with visible
    // content.
    val totalBalanceLabel:String = history?.totalBalanceLabel ?:""
    val totalBalance:String = history?.totalBalance ?:""

    // The row takes the caller's modifier; without one it wraps its content.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This label uses the "recharged" test tags, matching the left block of TotalUiAll
            // rather than the "used" tags of the other single-block variant.
            normalText(
                text = totalBalanceLabel,
                fontSize = DimensionResources.scaledSp(8),
                color = ColorPalette.historyLabelColor,
                softWrap = false,
                testTag = HistoryKeys.getHistoryTextTotalRechargedText()
            )
            customBoldText(
                modifier = Modifier.offset(y=-(4).dp),
                text = totalBalance,
                softWrap = false,
                testTag = HistoryKeys.getHistoryTextTotalRecharged()
            )
        }
    }
}

/**
 * Shows the balance total on the left and the SMS count with its unit on the right. The layout,
 * spacing and offsets match TotalUiCall and TotalUiInternet; only the icon, the fields and the
 * tags differ.
 */
@Composable
fun TotalUiSms(modifier: Modifier = Modifier,history:SmsHistory?) {

    val totalBalanceLabel:String = history?.totalBalanceLabel ?:""
    val totalBalance:String = history?.totalBalance ?:""
    // The label and count come from separate fields, so the count's text is built from totalSMS
    // and totalUnit while totalSMSLabel is shown unchanged.
    val totalSMSLabel:String = history?.totalSMSLabel ?:""
    val totalSMS:String = history?.totalSMS ?:""
    val unit:String = history?.totalUnit ?:""

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.total_recharge_ic), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                normalText(
                    text = totalBalanceLabel,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsedText()
                )
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = totalBalance,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextTotalUsed()
                )
            }
        }

        // The scaled spacer sets the distance between the two blocks, and the outer row centers
        // the pair together with this gap.
        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(22)))

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The icon resource for this block is ic_sms_unselected_history.
            Image(painter = painterResource(R.drawable.ic_sms_unselected_history), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                normalText(
                    text = totalSMSLabel,
                    fontSize = DimensionResources.scaledSp(8),
                    color = ColorPalette.historyLabelColor,
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextSmsUsedText()
                )
                // The count and unit are joined with one space, so a totalSMS of "35" with a
                // totalUnit of "SMS" shows "35 SMS".
                customBoldText(
                    modifier = Modifier.offset(y=-(4).dp),
                    text = "$totalSMS $unit",
                    softWrap = false,
                    testTag = HistoryKeys.getHistoryTextSmsUsed()
                )
            }
        }
    }
}
