/*
 * Argument-free serializable singleton route; nothing is passed when navigating to it.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object CreateAudioCircleDetailsRoute
