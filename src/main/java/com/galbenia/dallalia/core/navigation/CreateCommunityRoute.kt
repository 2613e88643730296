/*
 * Serializable object route with no arguments; every reference encodes the same.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object CreateCommunityRoute
