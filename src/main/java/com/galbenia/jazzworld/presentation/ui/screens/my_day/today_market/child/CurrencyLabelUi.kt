/*
 * Draws one rounded header row that labels the columns of a currency rate table: currency, symbol,
 * buying and selling. The row fills the available width on the theme's card background, and four
 * black, medium-weight, 11-unit texts are spread across it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.child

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

import com.galbenia.jazzworld.R
import app.widgets.CustomMediumText
import app.ui.theme.ThemeColors

import dimens.Dimens
/**
 * Takes no parameters, so its look changes only through the theme colour, the dimension helpers
 * and the string resources.
 */
@Composable
fun CurrencyLabelRowUi() {
    // SpaceBetween pins the first label to the start edge and the last to the end edge, and splits
    // the leftover width into equal gaps between the four labels.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                ThemeColors.cardBackground(),
                RoundedCornerShape(Dimens.dp(16))
            )
            .padding(horizontal = Dimens.dp(10), vertical = Dimens.dp(4)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomMediumText(
            color = Color.Black,
            text = stringResource(id = R.string.currency),
            fontSize = Dimens.sp(11),
            fontWeight = FontWeight.Medium,
            singleLine = false
        )
        // The start padding widens this label's own slot, so the symbol text sits further right
        // and the free space for the gaps shrinks.
        CustomMediumText(
            modifier = Modifier.padding(start = Dimens.dp(20)),
            color = Color.Black,
            text = stringResource(id = R.string.symbol),
            fontSize = Dimens.sp(11),
            fontWeight = FontWeight.Medium,
            singleLine = false
        )
        CustomMediumText(
            color = Color.Black,
            text = stringResource(id = R.string.buying),
            fontSize = Dimens.sp(11),
            fontWeight = FontWeight.Medium,
            singleLine = false
        )
        CustomMediumText(
            color = Color.Black,
            text = stringResource(id = R.string.selling),
            fontSize = Dimens.sp(11),
            fontWeight = FontWeight.Medium,
            singleLine = false
        )
    }
}
