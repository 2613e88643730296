/*
 * Declares serializable route types for the audio room screens: objects are routes without
 * arguments, and data classes carry arguments, with defaults where callers may omit them.
 */
package com.galbenia.dallalia.features.main.navigation

import kotlinx.serialization.Serializable

/**
 * Type-safe navigation routes for the audio room screens.
 */
object AudioRoomDestinations {

    @Serializable
    data class AudioMainRoute(val openYourCircles: Boolean = false)

    /**
     * When no source is given, it is "discover".
     */
    @Serializable
    data class ScheduledAudioCirclesRoute(val source: String = "discover")

    @Serializable
    data class PastAudioCirclesRoute(val source: String = "discover")

    @Serializable
    object AudioAllCategoriesRoute

    @Serializable
    object RsvpdAudioCirclesRoute

    @Serializable
    object AudioCircleSearchRoute

    @Serializable
    object HappeningRightNowRoute

    @Serializable
    object CirclesNearYouRoute

    /**
     * Neither field has a default, so callers must pass both.
     */
    @Serializable
    data class AudioCirclesByCategoryRoute(
        val categoryId: Int,
        val categoryName: String
    )
}
