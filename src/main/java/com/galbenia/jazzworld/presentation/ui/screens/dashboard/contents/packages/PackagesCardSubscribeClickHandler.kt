package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Click handler for a package item bound to a specific [OfferObject].
 *
 * @property onPackageItemOrSubscribeClicked Callback triggered when the user selects a package.
 * @property offerObject The data model for the package displayed in the item.
 */
internal class PackagesCardSubscribeClickHandler(
    private val onPackageItemOrSubscribeClicked: (OfferObject, Boolean) -> Unit,
    private val offerObject: OfferObject
) : () -> Unit {

    /**
     * Forwards the associated [offerObject] to the callback, passing true.
     */
    override fun invoke() {
        // The second argument is always true here; any other caller that shares this callback
        // tells its own source apart by passing a different flag.
        onPackageItemOrSubscribeClicked(offerObject, true)
    }
}
