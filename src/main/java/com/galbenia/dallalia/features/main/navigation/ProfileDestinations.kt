/*
 * Holds the single serializable route for the main profile screen, which carries no arguments.
 */
package com.galbenia.dallalia.features.main.navigation

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.serialization.Serializable

@StabilityInferred(parameters = 1)
object ProfileDestinations {
    @Serializable
    object ProfileMainRoute
}
