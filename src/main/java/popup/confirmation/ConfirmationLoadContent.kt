/*
 * Renders the confirmation popup body as a column of label and value rows: package name, the
 * user's formatted number, a price section and an optional validity row. The price section has two
 * shapes. When opened from load with a non-blank inclusive-tax figure and a positive promo
 * balance, it shows bundle price, advance return amount and a highlighted total. Otherwise it
 * shows one price row. Amounts come from the offer object and return-amount response on
 * openCloseData, and the number comes from DataManager user data, all recomputed on each
 * recomposition.
 */
package popup.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offers.popup.ValidityFormatter
import app.popup.PopUpOpenCloseAndDataModel
import app.widgets.CustomSpacer
import app.util.AppUtils
import common.calculateAmountValue
import common.ceilToString
import common.toWholeNumberString
import dimens.DimensionResources
import returnamount.InfoRow
import returnamount.RowUi
import app.ui.theme.AdvanceReturnAmountColor
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import kotlin.math.ceil

@Composable
fun ConfirmationLoadContent(
    openCloseData: PopUpOpenCloseAndDataModel?,
) {
    // A null openCloseData counts as not from load, so every later branch that needs isFromLoad is
    // skipped.
    val isFromLoad = openCloseData?.isFromLoad == true

    // From load, the price goes through calculateAmountValue and then ceilToString. Otherwise the
    // raw price text is used as given, or empty when null.
    val offerPriceWhole = if (isFromLoad) {
        val offerPriceDouble = openCloseData.offerObject?.price.calculateAmountValue()
        offerPriceDouble.ceilToString()
    } else {
        openCloseData?.offerObject?.price.orEmpty()
    }

    val msisdn = DataManager.instance.getUserData()?.msisdn
    val formattedMsisdn = AppUtils.formatMsisdnSpaced(msisdn)
    // Used only by the single-row branch below.
    val priceLabel = if (isFromLoad) R.string.text_total_price else R.string.price

    val offerPrice = openCloseData?.offerObject?.price
    // Both response figures go through toWholeNumberString: this one reads
    // total_Dedicated_Accounts_InclTax_Value and promoBalance reads
    // total_Dedicated_Accounts_Value.
    val creditRefundWhole = openCloseData?.returnAmountResponse
        ?.total_Dedicated_Accounts_InclTax_Value
        .toWholeNumberString()
    val promoBalance = openCloseData?.returnAmountResponse
        ?.total_Dedicated_Accounts_Value
        .toWholeNumberString()

    // Calculate advance return amount and total price
    val refundAmount = ceil(promoBalance.toDoubleOrNull() ?: 0.0)
    // Text that is non-numeric or empty becomes 0.0 before rounding up, so a missing inclusive-tax
    // figure adds nothing to the total.
    val priceInCredit = ceil(creditRefundWhole.toDoubleOrNull() ?: 0.0)
    val offerPriceValue = offerPrice.calculateAmountValue()
    // Worked example: an inclusive-tax figure of "120" and an offer value of 99.5 give ceil(120.0
    // + 99.5) = 220.0. The advance return row shows promoBalance, not this inclusive-tax figure.
    val totalPrice = ceil(priceInCredit + offerPriceValue)
    // Read here in composable scope so the validity formatter below can use it.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dimension(22), vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Package Name
        RowUi(
            label = stringResource(R.string.packageName),
            value = openCloseData?.offerObject?.offerName.orEmpty()
        )
        CustomSpacer(topSpace = 10)

        // Number
        RowUi(
            label = stringResource(R.string.number).removeSuffix(":"),
            value = formattedMsisdn
        )

        // Unrounded promo balance, so 0.4 passes the check even though refundAmount shows it as
        // 1.0.
        val refundValueNow = promoBalance.toDoubleOrNull() ?: 0.0

        // All three conditions must hold. From load with a zero promo balance, the code falls
        // through to the single row with the total price label.
        if (isFromLoad && creditRefundWhole.isNotBlank() && refundValueNow > 0.0) {
            CustomSpacer(topSpace = 10)

            // Bundle Price
            InfoRow(
                label = stringResource(R.string.bundle_price),
                value = "${"Rs."} ${AppUtils.formatAmount(offerPrice)}",
                isCalculation = false
            )

            CustomSpacer(topSpace = 4)

            // Advance Return Amount
            InfoRow(
                label = stringResource(R.string.advance_return_amount),
                value = "${"Rs."} ${AppUtils.formatAmount(refundAmount.toString())}",
                isCalculation = false,
                labelColor = AdvanceReturnAmountColor,
                valueColor = AdvanceReturnAmountColor
            )

            CustomSpacer(topSpace = 4)

            // Total Price
            InfoRow(
                label = stringResource(R.string.total_price),
                value = "${"Rs."} ${AppUtils.formatAmount(totalPrice.ceilToString())}",
                isHighlighted = true
            )
        } else if (offerPriceWhole.isNotBlank()){
            CustomSpacer(topSpace = 10)
            RowUi(
                label = stringResource(priceLabel).removeSuffix(":"),
                value = "${"Rs."} ${AppUtils.formatAmount(offerPriceWhole)}"
            )
        }

        // Validity
        CustomSpacer(topSpace = 10)
        // The spacer above is emitted even when this is false, so a missing validity leaves
        // trailing space.
        val hasValidity = openCloseData?.offerObject?.validityValue?.isNotBlank() == true
        if (hasValidity) {
            // The formatter receives the whole popup data and the context, not only validityValue.
            val validityDisplay = ValidityFormatter.formatValidity(openCloseData, context)
            RowUi(
                label = stringResource(R.string.lbl_validity).removeSuffix(":"),
                value = validityDisplay,
                gravity = false
            )
        }
    }
}
