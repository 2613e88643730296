/*
 * Serializable route value carrying a document's slug and title together as one encodable object.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class DocumentRoute(
    val slug: String,
    val title: String
)
