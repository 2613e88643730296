/*
 * Holds one interest record, as the interests API calls return it.
 */
package com.galbenia.dallalia.features.pickinterests.data.model

data class InterestsResponse(
    val id: Int,
    val name: String,
    val slug: String,
    val isActive: Boolean,
    val createdAt: String,
    val updatedAt: String
)
