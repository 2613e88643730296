package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/**
 * The forgotten-password screen of the auth graph; it carries no arguments.
 */
@Serializable
object ForgetPasswordRoute
