/*
 * Renders a height-capped, scrollable list of forex rates that shows only the AED, GBP and USD
 * entries of the given list. CurrencyItemsUi first checks that the list has entries. It then emits
 * CurrencyLabelRowUi and a vertical spacer, and builds a LazyColumn. Inside it, the code walks the
 * list and adds one lazy item per matching symbol. Each item is a row with a flag and name on the
 * left, followed by fixed-width symbol, buying and selling columns. Nothing is remembered between
 * compositions, so the list argument is the only input.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer

import dimens.Dimens

/**
 * A null or empty list draws nothing, not even the label row. If the list has entries but none
 * match, the label row and spacer still appear above an empty column. For example, [USD, EUR]
 * gives the label row plus one USD row, while [EUR] gives the label row alone.
 */
@Composable
fun CurrencyItemsUi(currencyForexList: List<ForexItem>?) {
    if (!currencyForexList.isNullOrEmpty() && !currencyForexList.isNullOrEmpty()) {
        CurrencyLabelRowUi()
        CustomSpacer(vertical = 15)
        // The column grows with its rows up to 200 dp and scrolls beyond that, with 9 dp between
        // rows.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Dimens.dp(9)),
            modifier = Modifier
                .heightIn(max = Dimens.dp(200))
                .padding(start = Dimens.dp(5), end = Dimens.dp(10)),
        ) {
            // The loop runs in the LazyColumn builder, so the symbol filter decides which items
            // exist at all. Items get no key, so rows are identified by their position among the
            // matched entries.
            currencyForexList?.forEach { item ->
                val mBuyingVal = item.buying ?: ""
                val mSellingVal = item.selling ?: ""
                // Only AED, GBP and USD rates are listed
                if (item.symbol.equals("AED", true) || item.symbol.equals(
                        "GBP",
                        true
                    ) || item.symbol.equals(
                        "USD",
                        true
                    )
                ) {
                    // The item lambda captures this entry and its two resolved rate strings, so
                    // each lazy row draws from its own entry.
                    item {
                        // SpaceBetween puts the leftover width into the gaps between the four
                        // children: the flag-and-name group, symbol, buying and selling.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier.background(Color.Transparent),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The comparison ignores case, so "usd" and "USD" both pick
                                // us_dollar_flag. Because of the filter above, each row here gets
                                // one of the three named flags.
                                val mFlag =
                                    if (item.symbol.equals("AED", true)) R.drawable.uae_dirhum_flag
                                    else if (item.symbol.equals("GBP", true)) R.drawable.uk_pound_flag
                                    else if (item.symbol.equals("USD", true)) R.drawable.us_dollar_flag
                                    else R.drawable.uae_dirhum_flag
                                // A null contentDescription marks the flag as decorative for
                                // accessibility. It is drawn at 16 by 9 dp.
                                Image(
                                    painter = painterResource(id = mFlag),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .height(Dimens.dp(9))
                                        .width(Dimens.dp(16))
                                        .background(Color.Transparent),
                                )
                                CustomSpacer(horizontal = 4)
                                // The name gets a fixed 60 dp width, so the groups line up across
                                // rows whatever the name length. A null name shows as blank.
                                CustomMediumText(
                                    text = item.name ?: "",
                                    textSize = Dimens.sp(9),
                                    textColor = Color.Black,
                                    fontWeight = FontWeight.Medium,
                                    softWrap = false,
                                    maxLines = 1,
                                    textAlignment = TextAlign.Start,
                                    modifier = Modifier
                                        .width(Dimens.dp(60))
                                        .background(Color.Transparent),
                                )
                            }
                            // The symbol is underlined and given 30 dp, the same width as the two
                            // rate columns.
                            CustomMediumText(
                                text = item.symbol ?: "",
                                textColor = Color.Black,
                                fontWeight = FontWeight.Medium,
                                textSize = Dimens.sp(9),
                                textAlignment = TextAlign.Start,
                                textDecoration = TextDecoration.Underline,
                                softWrap = false,
                                maxLines = 1,
                                modifier = Modifier
                                    .width(Dimens.dp(30))
                                    .background(Color.Transparent)
                            )
                            // The buying rate uses 30 dp with softWrap off and one line, so the
                            // text stays on a single line in that width.
                            CustomMediumText(
                                text = mBuyingVal,
                                textColor = Color.Black,
                                fontWeight = FontWeight.Medium,
                                textSize = Dimens.sp(9),
                                textAlignment = TextAlign.Start,
                                softWrap = false,
                                maxLines = 1,
                                modifier = Modifier
                                    .width(Dimens.dp(30))
                                    .background(Color.Transparent)
                            )
                            // The selling rate matches the buying column's width and style, so the
                            // two figures align in every row.
                            CustomMediumText(
                                text = mSellingVal,
                                textColor = Color.Black,
                                fontWeight = FontWeight.Medium,
                                textSize = Dimens.sp(9),
                                textAlignment = TextAlign.Start,
                                softWrap = false,
                                maxLines = 1,
                                modifier = Modifier
                                    .width(Dimens.dp(30))
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
            }
        }
    }
}
