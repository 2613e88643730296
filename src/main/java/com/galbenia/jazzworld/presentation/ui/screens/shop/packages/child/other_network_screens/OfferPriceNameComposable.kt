package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.util.AppUtils
import app.widgets.customBoldText
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

/** The offer's price, in the app's amount format, in white over the card's gradient. */
@Composable
fun OfferPriceNameComposable(data: OmnoBundleData?) {
    customBoldText(
        text = AppUtils.formatAmount(data?.cost?.toString()),
        textColor = Color.White
    )
}
