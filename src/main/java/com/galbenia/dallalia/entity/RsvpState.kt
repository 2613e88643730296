/*
 * Three RSVP states, declared in the order NONE, PENDING, ATTENDING.
 */
package com.galbenia.dallalia.entity

enum class RsvpState { NONE, PENDING, ATTENDING }
