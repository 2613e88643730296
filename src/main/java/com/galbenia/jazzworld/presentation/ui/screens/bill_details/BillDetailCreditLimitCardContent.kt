/*
 * Draws the body of the credit-limit card, stacking the total credit limit and the available
 * credit as two label/value rows separated by a full-width divider. Both labels come from
 * context.getString, and both values pass through formatWithPlaceholder with the price_tag
 * resource. The row colors come from BillDetailColors. Like the amount-due card, the class
 * implements the composable ColumnScope function type, so an instance can be passed straight in as
 * card content.
 */
package com.galbenia.jazzworld.presentation.ui.screens.bill_details

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import app.ui.theme.ThemeColors
import billdetails.BillDetailColors

// Card content showing the total credit limit and the available credit.
internal class BillDetailCreditLimitCardContent(
    private val context: Context,
    private val creditLimitTotal: String,
    private val creditAvailable: String
) : @Composable ColumnScope.() -> Unit {

    /**
     * The receiver scope goes unused. A nested Column fixes the layout as top-arranged and
     * start-aligned, independent of the parent.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first row shows the total limit, colored with the credit-limit title and value
            // colors.
            ConsumptionUi(
                context.getString(R.string.total_credit_limit),
                creditLimitTotal.formatWithPlaceholder(stringResource(id = R.string.price_tag)),
                BillDetailColors.creditLimitTitleColor(),
                BillDetailColors.creditLimitValueColor()
            )
            // The spacer comes before the divider only, leaving a gap under the first row. The
            // second row follows the line immediately.
            CustomSpacer(height = 8)
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = ThemeColors.dividerColor()
            )

            // The second row shows the remaining credit, colored with the available title and
            // value colors.
            ConsumptionUi(
                context.getString(R.string.available_credit),
                creditAvailable.formatWithPlaceholder(stringResource(id = R.string.price_tag)),
                BillDetailColors.availableTitleColor(),
                BillDetailColors.availableValueColor()
            )
        }
    }
}
