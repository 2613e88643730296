/*
 * Request body for the RSVP call: carries one boolean RSVP choice.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class RsvpRequest(
    val rsvp: Boolean
)
