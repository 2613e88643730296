/*
 * Provides one shared, stateless no-argument callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import kotlin.jvm.functions.Function0

internal class SingleOmnoOfferUiSingleOmnoOfferUiClosure: Function0<Unit> {
    override fun invoke() {}

    companion object {
        val instance= SingleOmnoOfferUiSingleOmnoOfferUiClosure()
    }
}
