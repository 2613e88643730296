/*
 * Draws the header row for the forex list. The four labels are currency, symbol, buying and
 * selling, taken from string resources. They sit on a rounded background colour from ColorPalette,
 * and SpaceBetween spreads them across the full width so they line up over the four groups of each
 * rate row.
 */
package gold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.ColorPalette
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import dimens.DimensionResources

@Composable
fun CurrencyLabelRowUi() {
    // The background comes before the padding in the modifier chain, so the rounded colour also
    // fills the 10 dp horizontal and 4 dp vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.labelBackground(),
                shape = RoundedCornerShape(DimensionResources.dp(16))
            )
            .padding(horizontal = DimensionResources.dp(10), vertical = DimensionResources.dp(4)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Labels use 11 sp, larger than the 9 sp used for the rate rows, and never wrap.
        customMediumText(
            text = stringResource(R.string.currency),
            fontSize = DimensionResources.sp(11),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            softWrap = false,
        )

        // The extra 20 dp of start padding pushes the symbol label to the right, toward the symbol
        // column of the rows below.
        customMediumText(
            modifier = Modifier.padding(start = DimensionResources.dp(20)),
            text = stringResource(R.string.symbol),
            fontSize = DimensionResources.sp(11),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            softWrap = false,
        )

        customMediumText(
            text = stringResource(R.string.buying),
            fontSize = DimensionResources.sp(11),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            softWrap = false,
        )

        customMediumText(
            text = stringResource(R.string.selling),
            fontSize = DimensionResources.sp(11),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            softWrap = false,
        )
    }
}
