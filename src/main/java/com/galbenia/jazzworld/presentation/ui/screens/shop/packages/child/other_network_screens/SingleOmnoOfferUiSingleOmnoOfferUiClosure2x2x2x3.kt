/*
 * Builds a favourite-toggle callback for one offer that reports to a handler and then updates
 * shared Compose state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData

import kotlin.jvm.functions.Function1

internal class SingleOmnoOfferUiSingleOmnoOfferUiClosure2x2x2x3(
    private val addFavoritesEvent: (Boolean, OmnoBundleData) -> Unit,
    private val offerobject: OmnoBundleData,
    private val isFavorites: MutableState<Boolean>
) : Function1<Boolean, Unit>{
    /**
     * The handler gets the incoming value and the offer first. Then setFavorite gets the shared
     * state with the negated value, so passing true hands it false.
     */
    override fun invoke(isFav: Boolean) {
        addFavoritesEvent(isFav, offerobject)
        setFavorite(isFavorites, !isFav)
    }
}
