/*
 * Supplies one shared callback that accepts a Boolean and ignores it, for toggle slots where
 * nothing should change.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import kotlin.jvm.functions.Function1

internal class OmnoOfferButtonNoOpToggle : Function1<Boolean, Unit>{
    override fun invoke(value: Boolean) {}

    companion object {
        val instance= OmnoOfferButtonNoOpToggle()
    }
}
