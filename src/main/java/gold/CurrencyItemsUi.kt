/*
 * Shows forex rates as a header row, a spacer and a scrolling list that is at most 200 dp high.
 * CurrencyItemsUi builds the list. addCurrencyItems walks the items in order and adds one
 * currencyItemRow for each item whose symbol is AED, GBP or USD, ignoring case. Each row has four
 * groups spread across the width: a flag with the currency name, the underlined symbol, the buying
 * value and the selling value. This matches the four labels of CurrencyLabelRowUi.
 */
package gold

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.widgets.CustomSpacer
import app.widgets.customMediumText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import dimens.DimensionResources

@Composable
fun CurrencyItemsUi(list: List<ForexItem>?) {

    // A null or empty list composes nothing, not even the header row.
    if (list?.isNotEmpty() == true) {
        if (list.isNotEmpty()) {
            CurrencyLabelRowUi()
            CustomSpacer(verticalSpacing = 15)

            val verticalArrangement = Arrangement.spacedBy(space = DimensionResources.dp(9))

            // The 200 dp cap limits the list's height, and the LazyColumn scrolls any rows that
            // don't fit. The padding is 5 dp at the start and 10 dp at the end.
            val modifier = Modifier
                .heightIn(max = DimensionResources.dp(200))
                .padding(
                    start = DimensionResources.dp(5),
                    end = DimensionResources.dp(10),
                )

            LazyColumn(
                modifier = modifier,
                verticalArrangement = verticalArrangement
            ) {
                // The LazyListScope receiver is passed as an argument because addCurrencyItems is
                // a plain function, not an extension.
                addCurrencyItems(itemList = list, scope = this)
            }
        }
    }
}

// Only AED, GBP and USD rates get a row.
private fun addCurrencyItems(itemList: List<ForexItem>?, scope: LazyListScope) {
    // A null symbol never matches. Two entries with the same symbol, such as two USD items, each
    // get their own row.
    itemList?.forEach { item ->
        if (item.symbol?.equals("AED", true) == true || item.symbol?.equals("GBP", true) == true || item.symbol?.equals("USD", true) == true) {
            // No key is given, so rows are identified by their position in the list.
            scope.item {
                currencyItemRow(item = item)
            }
        }
    }
}

@Composable
private fun LazyItemScope.currencyItemRow(item: ForexItem) {
    // SpaceBetween spreads the four groups across the full width, the same way the header row
    // spreads its four labels.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The symbol match ignores case, so "usd" gets the US flag. The else branch falls back
            // to the AED flag.
            val imageId = when {
                item.symbol?.equals("AED", true) == true -> R.drawable.uae_dirhum_flag
                item.symbol?.equals("GBP", true) == true -> R.drawable.uk_pound_flag
                item.symbol?.equals("USD", true) == true -> R.drawable.us_dollar_flag
                else -> R.drawable.uae_dirhum_flag
            }

            // The flag is 16 by 9 dp and has no content description, so screen readers skip it.
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .height(DimensionResources.dp(9))
                    .width(DimensionResources.dp(16))
                    .background(Color.Transparent))

            CustomSpacer(horizontalSpacing = 4)

            // The name sits in a fixed 60 dp slot on one line without wrapping. A null name shows
            // as empty text, which keeps the columns in place.
            customMediumText(
                modifier = Modifier
                    .width(DimensionResources.dp(60))
                    .background(Color.Transparent),
                text = item.name ?: "",
                fontSize = DimensionResources.sp(9),
                color = Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                softWrap = false,
                maxLines = 1,
            )
        }

        // The symbol, buying and selling cells are each a fixed 30 dp wide, so rows line up with
        // each other whatever their text length.
        customMediumText(
            modifier = Modifier
                .width(DimensionResources.dp(30))
                .background(Color.Transparent),
            text = item.symbol ?: "",
            fontSize = DimensionResources.sp(9),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            textDecoration = TextDecoration.Underline,
            softWrap = false,
            maxLines = 1,
        )

        // The buying value is shown exactly as the string it holds, with no number formatting. A
        // null value gives an empty cell.
        customMediumText(
            modifier = Modifier
                .width(DimensionResources.dp(30))
                .background(Color.Transparent),
            text = item.buying ?: "",
            fontSize = DimensionResources.sp(9),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            softWrap = false,
            maxLines = 1,
        )

        // The selling value is handled the same way: shown as is, and empty when null.
        customMediumText(
            modifier = Modifier
                .width(DimensionResources.dp(30))
                .background(Color.Transparent),
            text = item.selling ?: "",
            fontSize = DimensionResources.sp(9),
            color = Color.Black,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            softWrap = false,
            maxLines = 1,
        )
    }
}
