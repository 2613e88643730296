/*
 * Binds one offer to a subscribe handler, giving a no-argument callback that sends that same offer
 * each time it is invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

import kotlin.jvm.functions.Function0

internal class  OmnoOfferSubscribeAction(
    private val subscribeEvent: (OmnoBundleData) -> Unit,
    private val offerobject: OmnoBundleData
) : Function0<Unit>{
    override fun invoke() {
        subscribeEvent(offerobject)
    }
}
