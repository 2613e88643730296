/*
 * Draws a white rounded pill that reads the pay label, then a bill or via word, then the payment
 * method. The method is shown as an icon for JazzCash and as a text title otherwise.
 * getCompanyIconRes supplies the icon and returns -1 when a method has none.
 */
package recharge.contact

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recharge.RechargeType
import app.recharge.RechargeUiData
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources
import dimens.dimensionDp
import dimens.dimensionSp
import recharge.scratchcard.payViaCardTitle

@Composable
fun PayViaItem(rechargeUiData: RechargeUiData) {
    // Padding before the background leaves a 20-unit top gap outside the pill. Padding after it
    // insets the content by 10 horizontally and 3 vertically.
    Row(
        modifier = Modifier
            .padding(top = dimensionDp(20))
            .background(Color.White, CircleShape)
            .padding(
                dimensionDp(10),
                dimensionDp(3)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        normalText(
            text = stringResource(id = AppResources.string.pay)
        )

        // Postpaid is detected by comparing rechargeType with the string form of
        // RechargeType.Postpaid. Any other value, including an unknown one, shows the via label.
        customBoldText(
            modifier = Modifier.padding(dimensionDp(3), 0.dp),
            text = if (rechargeUiData.rechargeType == RechargeType.Postpaid.toString()) stringResource(id = AppResources.string.bill) else stringResource(
                id = AppResources.string.via
            ),
            size = dimensionSp(10),
        )

        // A result of -1 means this method has no icon, so the Image is skipped. The lookup runs a
        // second time to get the painter.
        if (getCompanyIconRes(rechargeUiData.payVia) != -1)
            Image(
                painter = painterResource(id = getCompanyIconRes(rechargeUiData.payVia)),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionDp(19))
                    .padding(
                        vertical = dimensionDp(1)
                    )
            )

        CustomSpacer(width = 2)

        // JazzCash is shown by its icon only; other methods get a text label
        if (!rechargeUiData.payVia.equals("JazzCash", true))
            normalText(
                text = payViaCardTitle(rechargeUiData.payVia),
                size = dimensionSp(10),
            )

        CustomSpacer(width = 4)
    }
}

/**
 * The match is exact and case-sensitive: "JazzCash" maps to its drawable, and every other name,
 * including "jazzcash", yields -1.
 */
fun getCompanyIconRes(companyName: String) =
    when (companyName) {
        "JazzCash" -> AppResources.drawable.jazz_cash_transparent_new
        else -> -1
    }
