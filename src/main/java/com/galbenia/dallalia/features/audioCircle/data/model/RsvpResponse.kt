/*
 * Reply to the RSVP call; both fields have defaults, so it can be built with no arguments.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class RsvpResponse(
    val rsvp: Boolean = false,
    val requestStatus: String? = null
)
