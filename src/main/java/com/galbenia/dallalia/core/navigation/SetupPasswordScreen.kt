/*
 * Declares a serializable singleton with no fields, so it carries no navigation arguments.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
object SetupPasswordScreen
