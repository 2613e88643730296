/*
 * Serializable navigation route holding a circle id, name and optional scheduled time.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AudioCircleInviteShareRoute(val audioCircleId: Int, val circleName: String, val scheduledTime: String? = null)
