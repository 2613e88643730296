/*
 * Holds one community's data as an immutable value; every field except id has a default, so an
 * instance can be built from partial data. Privacy comes from two fields, the isPrivate flag and
 * accessLevel, and isPrivateCommunity combines them.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

import com.galbenia.dallalia.entity.CommunityCoordinates
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.entity.MembershipStatus

data class Community(
    val id: Int,
    val description: String? = null,
    val name: String = "",
    val followersCount: Int = 0,
    val isPrivate: Boolean = false,
    val updatedAt: String? = null,
    val createdAt: String? = null,
    val postsCount: Int = 0,
    val audioRoomCount: Int = 0,
    val coverPhoto: String? = null,
    val profilePic: String? = null,
    val groupKind: String? = null,
    val accessLevel: CommunityType? = null,
    val profilePics: List<String>? = null,
    val isActive: Boolean = false,
    val isAlreadyFollowing: Boolean = false,
    val guidelinePolicy: String? = null,
    val guidelineSource: String? = null,
    val creator: Creator? = null,
    val membershipStatus: MembershipStatus? = null,
    val coordinates: CommunityCoordinates? = null,
    val countryId: Int? = null,
    val cityId: Int? = null
) {
    /**
     * True if either field marks the community private: isPrivate false with accessLevel PRIVATE
     * gives true, while a null accessLevel leaves isPrivate to decide alone.
     */
    fun isPrivateCommunity(): Boolean = isPrivate || accessLevel == CommunityType.PRIVATE
}
