/*
 * Shared composable lambdas, grouped by the screen part that uses them: the tabs group holds two
 * lambdas that draw nothing, and the offer group holds one that draws the subscribe label.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.galbenia.jazzworld.R
import app.widgets.CustomMediumText
import app.ui.theme.primaryColor
import dimens.scaledSize
import labels.labelFontWeight

/**
 * Each val is set once when its object loads, so every read returns the same lambda instance.
 */
internal object ComposableSingletons {
    internal object ShopPackagesTabsSectionKt {
        // Draws nothing for the given list.
        val `lambda-1`: @Composable (List<*>) -> Unit = { _ -> }

        // Draws nothing.
        val `lambda-2`: @Composable () -> Unit = {}
    }
    internal object SingleOfferUiKt {
        /**
         * The lambda has a RowScope receiver, so it can only be invoked inside a row's content. It
         * draws the localized subscribe text at scaled size 12 in the primary color, using the
         * Poppins medium font.
         */
        val `lambda-1`: @Composable RowScope.() -> Unit = {
            CustomMediumText(
                text = stringResource(
                    id = R.string.subscribe_button,
                ), fontSize = scaledSize(
                    12,
                ), color = primaryColor(),
                fontfamily = FontFamily(
                    Font(R.font.poppins_medium),
                ),
                fontWeight = labelFontWeight(),
            )
        }
    }

}
