package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Route for select community type screen.
 */
@Serializable
object SelectCommunityTypeRoute
