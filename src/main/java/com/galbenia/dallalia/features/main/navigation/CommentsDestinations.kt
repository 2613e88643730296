/*
 * Holds the serializable route that opens the comments for one feed, identified by its integer id.
 */
package com.galbenia.dallalia.features.main.navigation

import kotlinx.serialization.Serializable

object CommentsDestinations{


    @Serializable
    data class CommentsScreenRoute(
        val feedId:Int,
    )


}
