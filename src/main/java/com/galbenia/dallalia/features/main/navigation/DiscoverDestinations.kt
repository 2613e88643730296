/*
 * Groups the serializable routes for the discover screens.
 */
package com.galbenia.dallalia.features.main.navigation

import kotlinx.serialization.Serializable

object DiscoverDestinations {

    @Serializable
    object TopCategoriesRoute

    @Serializable
    object NotificationsRoute

    /**
     * The category id may be null, and the name defaults to an empty string when it is not given.
     */
    @Serializable
    data class TopCommunitiesRoute(
        val categoryId: Int?,
        val categoryName: String = "",
    )

    @Serializable
    object DiscoverFeedRoute

    @Serializable
    object DiscoverSearchRoute

    @Serializable
    object TopPostFeedRoute

}
