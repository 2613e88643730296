package com.galbenia.jazzworld.data.appmodels.melrazo.response

/**
 * The answer to an offer-by-name (or by-range) request: the AI-suggested bundles and the catalogue
 * bundles, with international-roaming bundles beside the catalogue ones. Any part may be missing.
 */
data class OfferByNameResponse(
    var offers: Offers? = null,
    // the text shown when no local / international bundle fits the answers
    var magicBundleResponse: String? = null,
    var irBundleResponse: String? = null,
) {
    data class Offers(
        var aiBundles: AiBundles? = null,
        var catalogBundles: CatalogBundles? = null,
    )

    data class AiBundles(
        var aiBundlesList: List<AiBundlesList>? = null,
    )

    data class CatalogBundles(
        var catalogBundleList: List<CatalogBundleList>? = null,
        var irBundleList: List<IrBundleList>? = null,
    )
}
