/*
 * Shows a row of gold prices: an icon, a column of two fixed labels, and a column of two prices
 * read from the first two GoldData entries. showGoldPrices decides whether anything is drawn at
 * all. goldContent then lays out the row under a left-to-right direction that showGoldPrices sets.
 */
package gold

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import dimens.DimensionResources

@Composable
fun showGoldPrices(goldData: List<GoldData>?) {
    // A null or empty list draws nothing, not even the spacer, so callers can pass the response
    // field as it is.
    if (!goldData.isNullOrEmpty()) {
        CustomSpacer(height = 30)
        // Forcing Ltr keeps the icon on the left and the labels ahead of the prices even under a
        // right-to-left locale, so each label still sits beside its price.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            goldContent(goldData)
        }
    }
}

@Composable
private fun goldContent(goldData: List<GoldData>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The image has no content description, and FillBounds stretches the drawable to fill the
        // square of 40 scaled dp.
        Image(
            painter = painterResource(R.drawable.gold_ic),
            contentDescription = null,
            modifier = Modifier.size(DimensionResources.scaledDp(40)),
            contentScale = ContentScale.FillBounds
        )

        CustomSpacer(width = 10)
        // Labels and prices match only by their order within the two side-by-side columns. The
        // first label pairs with element 1's gold_24K and the second with element 0's. With a
        // single element, the first price line shows just "= ", and a null gold_24K also gives "=
        // ".
        Row(verticalAlignment = Alignment.Top) {
            Column(modifier = Modifier.background(Color.Transparent)) {
                customMediumText(
                    text = stringResource(R.string._10_gram_gold_24k),
                    fontSize = DimensionResources.scaledSp(9),
                    color = Color.Black,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.background(Color.Transparent)
                )
                // The 5 scaled dp top padding separates this label from the one above, and
                // maxLines = 1 keeps it on one line.
                customMediumText(
                    text = stringResource(R.string._1_tola_gold_24k),
                    fontSize = DimensionResources.scaledSp(9),
                    color = Color.Black,
                    maxLines = 1,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(top = DimensionResources.scaledDp(5)).background(Color.Transparent)
                )
            }

            // Column for gold prices
            Column(modifier = Modifier.background(Color.Transparent)) {
                // First gold price
                customBoldText(
                    text = "= ${goldData.takeIf { it.size > 1 }?.get(1)?.gold_24K?.trim() ?: ""}",
                    color = Color.Black,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )

                // Second gold price
                customBoldText(
                    text = "= ${goldData.takeIf { it.isNotEmpty() }?.get(0)?.gold_24K?.trim() ?: ""}",
                    color = Color.Black,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }
}
