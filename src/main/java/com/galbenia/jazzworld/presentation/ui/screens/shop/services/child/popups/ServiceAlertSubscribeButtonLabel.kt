/*
 * Button label that shows the unsubscribe string in white when the offer's isProductSubscribed is
 * "1", and otherwise the subscribe string in the theme's button text color, bold at text size 12.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.ui.theme.ThemeColors

import dimens.Dimens

internal class ServiceAlertSubscribeButtonLabel(
    private val data: OfferObject?
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // A null offer falls into the subscribe branch, while the toggle actions do nothing for a
        // null offer. The rowScope argument is not used.
        CustomBoldText(
            text = stringResource(
                if (data?.isProductSubscribed == "1") R.string.unsubscribe_button else R.string.subscribe
            ),
            fontSize = Dimens.textSize(12),
            color = if (data?.isProductSubscribed == "1") Color.White else ThemeColors.buttonTextColor(),
            fontWeight = FontWeight.Bold
        )
    }

}
