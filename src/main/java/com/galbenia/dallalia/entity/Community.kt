/*
 * Models one community as parsed from JSON, with counts, ranking scores and the viewer's
 * membership, and derives moderator and privacy flags from the raw fields.
 */
package com.galbenia.dallalia.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key isPrivate lands in the private isPrivateApi, so the public isPrivate can also take
 * accessLevel into account.
 */
data class Community(
    val id: Int,
    val name: String,
    val description: String,
    val profilePic: String?,

    val coverPhoto: String?,

    val followersCount: Int,

    val postsCount: Int,

    val isAlreadyFollowing: Boolean,

    val createdAt: String,

    val score: Int,

    val hotScore: Double,

    val topScore: Double,

    val interests: List<Interest>,

    val creator: CommunityCreator? = null,

    val profilePics: List<String>? = null,

    val accessLevel: CommunityType? = null,

    @SerializedName("isPrivate")
    private val isPrivateApi: Boolean = false,

    val membershipStatus: MembershipStatus? = MembershipStatus.NONE,

    val guidelineSource: String? = null,

    val coordinates: CommunityCoordinates? = null,

    val currentUserRole: String? = null
) {

    /**
     * True for MODERATOR or CREATOR in any letter case; a null currentUserRole gives false.
     */
    val isModerator: Boolean
        get() =
            currentUserRole.equals("MODERATOR", true) ||
                    currentUserRole.equals("CREATOR", true)

    /**
     * Private either by the flag the API returns directly or by the mapped access level.
     */
    val isPrivate: Boolean
        get() = isPrivateApi || accessLevel == CommunityType.PRIVATE
}
