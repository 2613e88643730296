/*
 * Declares the phone login destination as a serializable object with no arguments.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object LoginWithPhoneRoute
