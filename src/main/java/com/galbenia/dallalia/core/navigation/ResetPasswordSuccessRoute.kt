/*
 * Serializable object route with no arguments, so its single instance identifies the destination.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object ResetPasswordSuccessRoute
