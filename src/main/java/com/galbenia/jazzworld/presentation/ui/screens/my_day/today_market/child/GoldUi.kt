/*
 * Draws a gold price row when the list holds at least one entry: an icon, then a column of two
 * unit labels beside a column of two 24K prices. Labels come from string resources and prices from
 * the list, so each label and price pair up by their vertical position. Layout direction is forced
 * to left-to-right inside the row, so the icon, labels and prices keep this order under any
 * locale. A null or empty list draws nothing, not even the leading spacer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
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
import androidx.compose.runtime.CompositionLocalProvider

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import dimens.Dimens

@Composable
fun GoldUi(goldList: List<GoldData>?) {
    // Past this check the compiler treats goldList as non-null, so the indexing below needs no
    // null handling.
    if (!goldList.isNullOrEmpty()) {
        CustomSpacer(extraHeight = 30)

        // Prices are always laid out left-to-right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                Image(
                    painter = painterResource(R.drawable.gold_ic),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.dp(40)),
                    contentScale = ContentScale.FillBounds
                )

                CustomSpacer(extraWidth = 10)

                // The label column and the value column sit side by side, and pairing relies on
                // both columns stacking from the top.
                Row(verticalAlignment = Alignment.Top) {
                    Column(
                        modifier = Modifier.background(Color.Transparent),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CustomMediumText(
                            modifier = Modifier.background(Color.Transparent),
                            text = stringResource(R.string._10_gram_gold_24k),
                            fontSize = Dimens.sp(9),
                            textAlign = TextAlign.Start,
                            actualTextColor = Color.Black,
                            fontWeight = FontWeight.Medium,
                        )
                        // The top padding of 5 sets this label below the first one, and it is
                        // limited to a single line.
                        CustomMediumText(
                            modifier = Modifier
                                .padding(top = Dimens.dp(5))
                                .background(Color.Transparent),
                            text = stringResource(R.string._1_tola_gold_24k),
                            fontSize = Dimens.sp(9),
                            textAlign = TextAlign.Start,
                            actualTextColor = Color.Black,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
                    Column(
                        modifier = Modifier.background(Color.Transparent),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The top value pairs with the 10 gram label but reads index 1. For a list
                        // [A, B], this row shows B's trimmed gold_24K and the tola row shows A's.
                        // With only one entry, or a null gold_24K, the row shows just "= ".
                        val text1 = if (goldList.size > 1) goldList[1].gold_24K?.trim() ?: "" else ""
                        CustomBoldText(
                            text = "= $text1",
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            actualTextColor = Color.Black,
                            maxLines = 1,
                        )

                        // Index 0 feeds the tola row; a null gold_24K becomes an empty string, so
                        // the text is "= ". Unlike the first value, this text has no line limit.
                        val text2 = if (goldList.isNotEmpty()) goldList[0].gold_24K?.trim() ?: "" else ""

                        CustomBoldText(
                            text = "= $text2",
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            actualTextColor = Color.Black,
                        )
                    }
                }
            }
        }
    }
}
