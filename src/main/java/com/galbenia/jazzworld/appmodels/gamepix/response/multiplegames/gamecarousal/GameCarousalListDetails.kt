/*
 * Holds display and navigation fields for a carousel item, such as images, titles, descriptions,
 * web URL, dialer code and deeplink identifier.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal

/**
 * Every field defaults to null, so an instance can be built with any subset of fields.
 */
data class GameCarousalListDetails(
        val isZeroRated: Int? = null,
        val mainImage: String? = null,
        val smallImage: String? = null,
        val redirectionType: Int? = null,
        val webUrl: String? = null,
        val pageTitle: String? = null,
        val description: String? = null,
        val pageDescription: String? = null,
        val title: String? = null,
        val priority: Int? = null,
        val dialerCode: String? = null,
        val deeplinkIdentifier: String? = null
)
