/*
 * Binds one offer to a listener and exposes the pair as a plain no-argument click callback, so
 * every press sends that same offer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

import kotlin.jvm.functions.Function0

internal class OmnoOfferCardClickAction(
    private val cardListener: (OmnoBundleData) -> Unit,
    private val offerobject: OmnoBundleData
) : Function0<Unit> {
    override fun invoke() {
        cardListener(offerobject)
    }
}
