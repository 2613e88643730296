/*
 * Serializable singleton route with no arguments, so every encoded value is identical.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object ContactUsRoute
