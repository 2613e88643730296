/*
 * Builds the daily market card: a rounded, gradient-filled column with a clickable header,
 * followed by forex, gold and petrol sections. `TodayMarket` keeps no state. The widget config and
 * the two data lists come in as parameters and are handed straight to `CurrencyItemsUi`,
 * `showGoldPrices` and `PetrolUi`, which are drawn top to bottom in that order. After the column
 * is emitted, `logMyDayWidgetsViewEvent` is called with the widget and `specificIndex`.
 */
package app.ui.today_market

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.DimensionResources

import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import gold.PetrolUi
import gold.CurrencyItemsUi
import gold.showGoldPrices

import unnamed.logMyDayWidgetsViewEvent

@Composable
fun TodayMarket(
    widgetMarket: WidgetMainResponseList,
    forexDataList: List<ForexItem>,
    goldDataList: List<com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData>,
    specificIndex: Int,
    onClick: () -> Unit
) {
    // The background is applied before the padding, so the gradient and its 20 scaled-dp corners
    // cover the padded area. `linearGradient` with no offsets runs diagonally from the top-left
    // toward the bottom-right.
    Column(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(ColorPalette.marketGradientStart, ColorPalette.marketGradientEnd)
                ),
                shape = RoundedCornerShape(DimensionResources.scaledDp(20))
            )
            .fillMaxWidth()
            .padding(
                start = DimensionResources.scaledDp(10),
                end = DimensionResources.scaledDp(10),
                top = DimensionResources.scaledDp(1),
                bottom = DimensionResources.scaledDp(5)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this header row invokes `onClick`; taps on the forex, gold or petrol sections below
        // do not reach it. `SpaceBetween` pushes the heading to the start and the coin to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = DimensionResources.scaledDp(9), end = DimensionResources.scaledDp(2))
                .customClickable {
                    onClick.invoke()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null `widgetHeading` is shown as an empty string rather than failing. With
            // `softWrap` off, the heading stays on one line.
            customBoldText(
                text = widgetMarket.widgetHeading ?: "",
                fontSize = DimensionResources.scaledSp(12),
                fontColor = Color.Black,
                fontWeight = FontWeight.Bold,
                softWrap = false,
            )
            // The coin image is decorative, so its `contentDescription` is null and accessibility
            // services skip it.
            Image(
                painter = painterResource(R.drawable.dollar_coin_ic),
                contentDescription = null,
                modifier = Modifier.size(DimensionResources.scaledDp(45))
            )
        }
        CurrencyItemsUi(forexDataList)
        showGoldPrices(goldDataList)
        PetrolUi(widgetMarket)
        // A fixed 40-unit space closes the card below the petrol section.
        CustomSpacer(heightInDp = 40)
    }
    // The call sits in the composable body after the `Column`, so it runs whenever `TodayMarket`
    // composes, and it passes `specificIndex` unchanged.
    logMyDayWidgetsViewEvent(widgetMarket, "Specific widget for market", specificIndex)
}
