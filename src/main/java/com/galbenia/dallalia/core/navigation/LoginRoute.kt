/*
 * Declares the login navigation destination as a serializable object carrying no arguments.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object LoginRoute
