/*
 * Shows four bundle allowances (on-net minutes, off-net minutes, SMS and MBs) as a centered row of
 * icon-over-text items. MyobBundlesContents reads each selected amount from MyobBundleUiData and
 * picks an opacity for it. It then passes the amount, a unit label and an icon to the private
 * BundleItemUi, which draws one item. Fixed-width spacers separate the items, and the row is
 * centered in the full width.
 */
package app.calvivo.content

import androidx.annotation.DrawableRes
import app.britelio.MyobBundleUiData
import dimens.dimenDp
import dimens.dimenSp
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R

@Composable
private fun BundleItemUi(
    @DrawableRes iconRes: Int = R.drawable.ic_phone_selected,
    amount: String,
    unit: String,
    alpha: Float
) {

    // The alpha is applied to the whole column, so the icon and its text fade together.
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dimenDp)
            .alpha(alpha),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The unit label doubles as the image's content description, so accessibility services
        // announce the kind of allowance.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = unit,
            modifier = Modifier.size(30.dimenDp)
        )
        CustomSpacer(height = 2)

        // The amount and unit are joined with one space, so "500" with unit "MB" renders as "500
        // MB".
        customBoldText(
            text = "$amount $unit",
            fontSize = 8.dimenSp,
            fontWeight = FontWeight.Medium,
            textDirection = TextDirection.Content,
        )
    }
}

@Composable
fun MyobBundlesContents(myobBundleData: MyobBundleUiData) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Items with a zero amount are shown dimmed
        val jCallAlpha = if (myobBundleData.selectedOnnetMin == "0") 0.3F else 1.0F
        // Only the exact string "0" counts as zero, so values such as "00" or "0.0" stay at full
        // opacity.
        val offNetAlpha = if (myobBundleData.selectedOffnetMin == "0") 0.3F else 1.0F
        val smsAlpha = if (myobBundleData.selectedSMS == "0") 0.3F else 1.0F
        val dataAlpha = if (myobBundleData.selectedMBs == "0") 0.3F else 1.0F
        // Both minute items use the same phone icon, so only their unit labels tell on-net and
        // off-net apart.
        BundleItemUi(
            iconRes = R.drawable.ic_phone_selected,
            amount = myobBundleData.selectedOnnetMin,
            unit = stringResource(
                R.string.lbl_jazz_minutes
            ),
            alpha = jCallAlpha
        )
        CustomSpacer(width = 5)
        BundleItemUi(
            iconRes = R.drawable.ic_phone_selected,
            amount = myobBundleData.selectedOffnetMin,
            unit = stringResource(
                R.string.lbl_non_jazz_minutes
            ),
            alpha = offNetAlpha
        )
        CustomSpacer(width = 5)
        BundleItemUi(
            iconRes = R.drawable.ic_sms_selected,
            amount = myobBundleData.selectedSMS,
            unit = stringResource(R.string.sms),
            alpha = smsAlpha
        )
        CustomSpacer(width = 5)
        // The data unit is a literal "MB" rather than a string resource, so it is not translated
        // with the other labels.
        BundleItemUi(
            iconRes = R.drawable.ic_data_selected,
            amount = myobBundleData.selectedMBs,
            unit = "MB",
            alpha = dataAlpha
        )
    }
}
