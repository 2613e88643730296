package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * Signup screen.
 */
@Serializable
object SignupRoute
