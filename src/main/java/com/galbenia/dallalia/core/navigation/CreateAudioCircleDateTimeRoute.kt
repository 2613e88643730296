/*
 * Serializable route carrying one required Boolean, isScheduled, encoded with the route.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CreateAudioCircleDateTimeRoute(val isScheduled: Boolean)
