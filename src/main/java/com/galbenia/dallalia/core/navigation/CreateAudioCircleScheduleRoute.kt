/*
 * Serializable route whose two optional Int ids default to null when omitted.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CreateAudioCircleScheduleRoute(
    val groupId: Int? = null,
    val editCircleId: Int? = null,
)
