package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.theme.ThemeColors

import dimens.Dimens

/**
 * Card content that displays the price of a package with padding
 * and semi-bold text.
 *
 * @param price The price string to display.
 */
internal class PackagesCardPriceContent(
    private val price: String
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // Padding around the price text: 10 horizontally, 5 vertically
        val modifier = Modifier.padding(
            Dimens.spacing(10),
            Dimens.spacing(5),
            Dimens.spacing(10),
            Dimens.spacing(5)
        )

        // Padding order is start, top, end, bottom, so 10 goes on the left and right sides and 5
        // on the top and bottom. The cardScope receiver is never used, so the text is not weighted
        // or aligned by the column.
        customNormalText(
            modifier = modifier,
            text = price,
            textColor = ThemeColors.textColor(),
            textFontWeight = FontWeight.SemiBold
        )
    }
}
