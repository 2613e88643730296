/*
 * Provides one shared, stateless no-argument callback with an empty body, for any place that
 * requires a button handler.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import kotlin.jvm.functions.Function0

internal class SingleOmnoOfferUiButtonUiClosure : Function0<Unit>{
    override fun invoke() {}

    companion object {
        val instance= SingleOmnoOfferUiButtonUiClosure()
    }
}
