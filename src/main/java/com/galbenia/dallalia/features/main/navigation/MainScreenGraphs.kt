package com.galbenia.dallalia.features.main.navigation

import kotlinx.serialization.Serializable

// Serializable routes of the main screen's nested navigation graphs
object MainScreenGraphs {

    /**
     * Each object is a single argument-free route, so one instance serves every navigation.
     */
    @Serializable
    object ProfileGraphRoute
    @Serializable
    object DiscoverGraphRoute
    @Serializable
    object PeopleGraphRoute
    @Serializable
    object AudioGraphRoute


}
