/*
 * Draws a fuel-price block for the today-market screen from a WidgetMainResponseList, reading only
 * its petrolPrice and dieselPrice. The whole block is shown only when Tools.hasValue accepts at
 * least one of the two prices. It draws an icon beside a column of two rows, one for petrol and
 * one for diesel, each with a label and then the price. Each label is always shown once the block
 * is shown, but each price appears only when it passes the same check, so a missing price leaves
 * its label alone.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.unit.LayoutDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.shared.utils.Tools
import dimens.scaledDp

@Composable
fun PetrolUi(widgetMarket: WidgetMainResponseList) {
    // When neither price passes the check, nothing is emitted, not even the spacer, so the block
    // takes no room on the screen.
    if (Tools.hasValue(widgetMarket.petrolPrice) || Tools.hasValue(widgetMarket.dieselPrice)) {
        // Vertical gap that sets this block apart from whatever the screen drew above it.
        CustomSpacer(verticalPadding = 30)
        // Prices are always laid out left-to-right, regardless of the app locale
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null contentDescription marks the icon as decorative, so screen readers skip
                // it. FillBounds stretches the drawable to fill the 30 scaled-dp square.
                Image(
                    painter = painterResource(id = R.drawable.petrol_ic),
                    contentDescription = null,
                    modifier = Modifier.size(30.scaledDp()),
                    contentScale = ContentScale.FillBounds
                )
                // Horizontal gap between the icon and the label column.
                CustomSpacer(horizontalPadding = 10)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Width is capped at 120 scaled dp but no maxLines is set, so a long label
                        // can wrap onto more lines.
                        CustomMediumText(
                            modifier = Modifier.widthIn(max = 120.scaledDp()),
                            stringResource(id = R.string.petrol),
                            colorOfWidget = Color.Black,
                            fontWeight = FontWeight.Medium
                        )
                        if(Tools.hasValue(widgetMarket.petrolPrice)){
                            // The text is the price_tag string, then the raw price value, then
                            // "/L". A petrolPrice of 280 gives the price_tag text followed by
                            // "280/L".
                            CustomBoldText(
                                modifier = Modifier.widthIn(max = 120.scaledDp()),
                                "${stringResource(id = R.string.price_tag)}${widgetMarket.petrolPrice}/L",
                                colorOfWidget = Color.Black,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    }
                    // The diesel row mirrors the petrol row, except that its label is narrower and
                    // both texts are held to one line.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 110 scaled-dp cap and maxLines = 1 keep the diesel label on a single
                        // line.
                        CustomMediumText(
                            modifier = Modifier.widthIn(max = 110.scaledDp()),
                            stringResource(id = R.string.deisel),
                            colorOfWidget = Color.Black,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                        )
                        // Same guard as the petrol price, so a diesel price that fails the check
                        // shows only its label.
                        if(Tools.hasValue(widgetMarket.dieselPrice)){
                            CustomBoldText(
                                modifier = Modifier.widthIn(max = 120.scaledDp()),
                                "${stringResource(id = R.string.price_tag)}${widgetMarket.dieselPrice}/L",
                                colorOfWidget = Color.Black,
                                fontWeight = FontWeight.ExtraBold,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }

    }
}
