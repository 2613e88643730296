package com.galbenia.jazzworld.data.appmodels.melrazo.response

import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription

/**
 * A bundle of the offer-by-name answer, in the same form as IrBundleList (the bundles the AI suggestion picked). Every property is a
 * nullable var that defaults to null; amounts and flags stay text.
 */
data class AiBundlesList(
        var type: String? = null,
        var price: String? = null,
        var offerId: String? = null,
        var offerName: String? = null,
        var autoRenew: String? = null,
        var ecareName: String? = null,
        var bannerImage: String? = null,
        var serviceCode: String? = null,
        var productCode: String? = null,
        var productType: String? = null,
        var displayType: String? = null,
        var overviewText: String? = null,
        var serviceGroup: String? = null,
        var priceTaxLabel: String? = null,
        var validityValue: String? = null,
        var thumbnailImage: String? = null,
        var discountedPrice: String? = null,
        var shortDescription: String? = null,
        var addedOffersMessage: String? = null,
        var coexistsOfferMessage: String? = null,
        var removedOffersMessage: String? = null,
        var subscribeButtonCheck: String? = null,
        var autoRenewDescription: String? = null,
        var requiredOffersMessage: String? = null,
        var unsubscribeButtonCheck: String? = null,
        var termsAndConditionsText: String? = null,
        var gradient: String? = null,
        var metaKeyword: String? = null,
        var swatchImage: String? = null,
        var visibleOnEcare: String? = null,
        var offerPopularity: String? = null,
        var offerAttributes: OfferAttributes? = null,
        var offerValidity: String? = null,
        var isProductSubscribed: String? = null,
        var isReSubscribable: String? = null,
        var identifier: String? = null,
        var catalog: List<String>? = null,
        var excludes: List<String>? = null,
        var requiresProduct: List<String>? = null,
        var cannotCoexistWith: List<String>? = null,
        var otherProductRemoved: List<String>? = null,
        var discountDescription: List<DiscountDescription>? = null,
        var TagText: String? = null,
        var TagBgcolor: String? = null,
        var TagTextColor: String? = null,
        var DiscountedPriceColor: String? = null,
        var TagIcon: String? = null
)
