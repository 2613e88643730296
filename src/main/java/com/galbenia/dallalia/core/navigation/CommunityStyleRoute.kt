/*
 * Argument-free serializable route; its single object instance is the destination itself.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object CommunityStyleRoute
