/*
 * Serializable singleton route without fields, so it carries no navigation data.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object CreateAudioCircleInviteRoute
