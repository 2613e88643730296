/*
 * Gives callers one shared, stateless no-argument callback whose body does nothing, for slots that
 * need a click handler.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import kotlin.jvm.functions.Function0

internal class OmnoOfferButtonNoOpClick : Function0<Unit>{
    override fun invoke() {}

    companion object {
        val instance= OmnoOfferButtonNoOpClick()
    }
}
