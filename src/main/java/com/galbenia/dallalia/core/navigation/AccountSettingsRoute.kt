package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Account Settings */

@Serializable
object AccountSettingsRoute
