/*
 * Carries the data describing one community: only id and name must be given, and every other field
 * defaults to null when absent.
 */
package com.galbenia.dallalia.features.commuity.create_community.data.model

data class CreateCommunityResponse(
    val id: Int,
    val name: String,
    val description: String? = null,
    val isActive: Boolean? = null,
    val followersCount: Int? = null,
    val isPrivate: Boolean? = null,
    val updatedAt: String? = null,
    val createdAt: String? = null,
    val postsCount: Int? = null,
    val coverPhoto: String? = null,
    val profilePic: String? = null,
    val groupKind: String? = null,
    val accessLevel: String? = null,
    val coordinates: Coordinates? = null,
    val guidelinePolicy: String? = null,
    val guidelineSource: String? = null,
    val dataVersion: String? = null
)
