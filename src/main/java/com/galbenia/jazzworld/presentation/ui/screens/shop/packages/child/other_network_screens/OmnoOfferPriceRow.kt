/*
 * Draws one row with start arrangement and top alignment: the price_tag string label in white, a
 * 4-unit gap, then the offer's cost in bold white text. The row is a composable lambda itself, so
 * it can go wherever a content slot expects one.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools

internal class OmnoOfferPriceRow(
    private val offerobject: OmnoBundleData?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            customNormalText(text = stringResource(R.string.price_tag),
                color = Color.White)
            CustomSpacer(width= 4)
            // A null offer or a null cost sends null into Tools.formatNumber, so that helper
            // decides what text appears in that case.
            customBoldText(
                text = Tools.formatNumber(offerobject?.cost?.toString()),
                color = Color.White
            )
        }
    }
}
