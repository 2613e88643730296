/*
 * Draws the body of the amount-due card as a column with two label/value rows and a full-width
 * divider between them. Each value string goes through formatWithPlaceholder with the price_tag
 * resource, and each row takes its title and value colors from BillDetailColors. The class
 * implements the composable ColumnScope extension function type, so a card can take an instance
 * directly as its content. Its constructor values are captured once, and every recomposition reads
 * them again.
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

// Card content showing the amount due and the current month's bill.
internal class BillDetailAmountDueCardContent(
    private val amountDue: String,
    private val context: Context,
    private val currentMonth: String
) : @Composable ColumnScope.() -> Unit {

    /**
     * The ColumnScope receiver is ignored. The rows go in a new Column, so they stack top-down and
     * start-aligned whatever the enclosing card arranges.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first row shows the amount-due label, read through stringResource, and the
            // formatted amount.
            ConsumptionUi(
                stringResource(R.string.amount_due),
                amountDue.formatWithPlaceholder(stringResource(id = R.string.price_tag)),
                BillDetailColors.amountDueTitleColor(),
                BillDetailColors.amountDueValueColor()
            )
            // The 8-unit gap sits only above the divider. The second row is placed directly under
            // the line with no spacer.
            CustomSpacer(height = 8)
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = ThemeColors.dividerColor()
            )

            // The second row shows the current month's value with its own label and value colors.
            ConsumptionUi(
                context.getString(R.string.current_month),
                currentMonth.formatWithPlaceholder(stringResource(id = R.string.price_tag)),
                BillDetailColors.currentMonthLabelStyle(),
                BillDetailColors.currentMonthValueStyle()
            )
        }
    }
}
