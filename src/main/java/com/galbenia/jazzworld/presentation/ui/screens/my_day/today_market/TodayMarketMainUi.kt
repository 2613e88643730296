/*
 * Renders the market widget card: a gradient panel with rounded corners holding a tappable header
 * row, then the forex, gold and petrol sections in a fixed order. The heading text comes from
 * widgetMarket, which is also passed whole to PetrolUi. The forex and gold lists arrive as
 * separate parameters, so the caller supplies all three data sources. Only the header row reacts
 * to taps, calling onClick through singleClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market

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

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child.CurrencyItemsUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child.GoldList
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child.PetrolUi
import com.galbenia.jazzworld.presentation.utils.singleClick
import app.ui.theme.ThemeColors

import dimens.Dimens

@Composable
fun TodayMarket(widgetMarket: WidgetMainResponseList, forexDataList: List<ForexItem>, goldDataList: List<GoldData>, onClick: () -> Unit) {
    // Background is applied before padding, so the gradient and its 20 dp rounded shape cover the
    // padded area too; the top padding of Dimens.dp(1) against a bottom padding of Dimens.dp(5)
    // keeps the header near the top edge.
    Column(
        modifier = Modifier
            .background(brush = Brush.linearGradient(
                colors = listOf(
                    ThemeColors.gradientStart(),
                    ThemeColors.gradientEnd()
                )
            ), shape = RoundedCornerShape(Dimens.dp(20)))
            .fillMaxWidth()
            .padding(
                start = Dimens.dp(10),
                top = Dimens.dp(1),
                end = Dimens.dp(10),
                bottom = Dimens.dp(5)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // SpaceBetween places the heading at the start and the coin icon at the end of the
        // full-width row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = Dimens.dp(9), end = Dimens.dp(2)).singleClick{onClick()},
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // A null widgetHeading is shown as empty text instead of failing.
            CustomBoldText(widgetMarket.widgetHeading ?: "", fontSize = Dimens.sp(12), color = Color.Black, fontWeight = FontWeight.Bold)

            Image(painterResource(id = R.drawable.dollar_coin_ic), contentDescription = null, modifier = Modifier.size(Dimens.dp(45)))
        }


        CurrencyItemsUi(forexDataList)

        GoldList(goldDataList)

        PetrolUi(widgetMarket)

        // The trailing spacer of height 40 leaves empty room below the petrol section inside the
        // card.
        CustomSpacer(height = 40)


    }
}
