/*
 * Holds the serializable route types of the people section; only the category route carries
 * arguments.
 */
package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.serialization.Serializable

@StabilityInferred(parameters = 1)
object PeopleDestinations {
    @Serializable
    object PeopleListRoute

    @Serializable
    object AllCategoriesRoute

    /**
     * Both categoryId and relevance may be null, and relevance stays null unless it is given.
     */
    @StabilityInferred(parameters = 1)
    @Serializable
    data class CategoryCommunitiesRoute(
        val categoryId: Int?,
        val categoryName: String,
        val relevance: String? = null,
    )

    @Serializable
    object SearchCommunitiesRoute
}
