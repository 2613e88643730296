package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

/**
 * The type Carousel item.
 */
@Serializable
data class Items(
    var carousalIsActive :String? = null,
    var carousalStoreId :String? = null,
    var carousalPriceTitleGradient :String? = null,
    var carousalTitleGradient :String? = null,
    var carousalTitle :String? = null,
    var carousalUpdatedTime :String? = null,
    var carousalRedirectionType :String? = null,
    var carousalPriceStrike :String? = null,
    var carousalId :String? = null,
    var carousalIsZeroRatedPageDescription :String? = null,
    var carousalBackgroundGradient :String? = null,
    var carousalDeeplinkIdentifier :String? = null,
    var carousalPriceTitle :String? = null,
    var carousalSortOrder :String? = null,
    var carousalImage :String? = null,
    var carousalWidgetId :String? = null,
    var carousalRedirectionUrl :String? = null,
    var carousalDescription :String? = null,
    var carousalDeeplinkParams :String? = null,
    var carousalPrice :String? = null,
    var carousalShowInCategory :String? = null,
    var carousalIsZeroRatedPageTitle :String? = null,
    var carousalPriceGradient :String? = null,
    var carousalDescriptionUrdu :String? = null,
    var carousalButtonGradient :String? = null,
    var carousalButtonText :String? = null,
    var carousalTrendingTag :String? = null,
    var carousalIsTrending :String? = null,
    var carousalTitleUrdu :String? = null,
    var carousalVideo :String? = null,
    var carousalVideoUrl :String? = null,
    var carousalPartnerName :String? = null,
)
