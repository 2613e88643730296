/*
 * Calls the unified search endpoint and turns its flat list of typed result items into app
 * entities. search maps a response into buckets of people, communities, posts and circles, and
 * adds per-category "has more" flags read from the response's categories.
 * searchAudioCirclesSectioned calls the same endpoint with an optional cursor and splits circles
 * into live, scheduled and past sections. Both route each item by its type string through the
 * UnifiedSearchItem mappers below. Both return ApiResult.Error for a failed response or a thrown
 * exception rather than throwing.
 */
package com.galbenia.dallalia.features.discover_search.data

import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Attachment
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.CommunityCoordinates
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.Group
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi
import com.galbenia.dallalia.features.discover_search.data.remote.model.UnifiedSearchItem
import com.galbenia.dallalia.features.discover_search.data.remote.model.UnifiedSearchResponse
import javax.inject.Inject

/**
 * Repository for Discover Search API
 */
class DiscoverSearchRepository @Inject constructor(
    private val api: DiscoverSearchApi
) {

    /**
     * Unified search across all categories, with per-category "has more" flags
     */
    suspend fun search(
        query: String,
        type: String = "all",
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<PaginatedSearchResult> {
        // The try covers both the network call and the mapping, so an exception thrown inside a
        // mapper also becomes an Error with a null code.
        return try {
            val response = api.unifiedSearch(
                query = query,
                type = type,
                page = page,
                pageSize = pageSize
            )

            // Success needs both a successful status and a non-null body; a successful response
            // with no body takes the error branch and carries its status code.
            if (response.isSuccessful && response.body() != null) {
                // The body is read a second time here; the null check just above guarantees it is
                // present.
                val body = response.body()!!
                // hasMore and page come from the top level of the response. Each category flag
                // falls back to false when categories or that category is missing, so a response
                // with no audioCirclesPast entry gives hasMoreCirclesPast = false.
                ApiResult.Success(
                    PaginatedSearchResult(
                        data = body.toDiscoverSearchResult(),
                        hasMore = body.hasMore,
                        page = body.page,
                        hasMorePeople = body.categories?.users?.hasMore ?: false,
                        hasMoreCommunities = body.categories?.groups?.hasMore ?: false,
                        hasMorePosts = body.categories?.posts?.hasMore ?: false,
                        hasMoreCirclesLive = body.categories?.audioCirclesLive?.hasMore ?: false,
                        hasMoreCirclesScheduled = body.categories?.audioCirclesScheduled?.hasMore ?: false,
                        hasMoreCirclesPast = body.categories?.audioCirclesPast?.hasMore ?: false
                    )
                )
            } else {
                // Passes "Search failed" to parseErrorMessage as the fallback text for a
                // non-successful response.
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("Search failed")
                )
            }
        } catch (e: Exception) {
            // The code is null because no HTTP response was received. The message becomes "Unknown
            // error" when the exception carries none.
            ApiResult.Error(
                code = null,
                message = e.message ?: "Unknown error",
                throwable = e
            )
        }
    }

    /**
     * Search with pagination support, returning audio circles grouped into sections
     */
    suspend fun searchAudioCirclesSectioned(
        query: String,
        page: Int = 1,
        pageSize: Int = 30,
        type: String = "all",
        cursor: String? = null
    ): ApiResult<AudioCircleSectionedSearchResult> {
        // Unlike search, this uses a default page size of 30 and forwards the cursor to the API.
        return try {
            val response = api.unifiedSearch(
                query = query,
                type = type,
                page = page,
                pageSize = pageSize,
                cursor = cursor
            )

            // Uses the same success rule as search: a successful status and a non-null body.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(
                    response.body()!!.toAudioCircleSectionedResult()
                )
            } else {
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("Search failed")
                )
            }
        } catch (e: Exception) {
            // Exceptions are reported the same way as in search, with a null code.
            ApiResult.Error(
                code = null,
                message = e.message ?: "Unknown error",
                throwable = e
            )
        }
    }
}

/**
 * Null follow flags become false and a null follower count becomes 0. The username and name are
 * copied without defaults.
 */
fun UnifiedSearchItem.toUser(): User {
    return User(
        id = id,
        userName = username,
        fullName = name,
        profilePic = profilePic,
        isFollowing = isFollowing ?: false,
        isFollowed = isFollowed ?: false,
        followersCount = followersCount ?: 0,
    )
}

/**
 * Sorts each result item into a bucket by its type string, keeping response order. All four
 * audio_circle variants go into the single circles list. Items with any other type are dropped
 * without error.
 */
fun UnifiedSearchResponse.toDiscoverSearchResult(): DiscoverSearchResult {
    val people = mutableListOf<User>()
    val communities = mutableListOf<Community>()
    val circles = mutableListOf<AudioCircle>()
    val posts = mutableListOf<Feed>()

    results.forEach { item ->
        when (item.type) {
            "user" -> people.add(item.toUser())
            "group" -> communities.add(item.toCommunity())
            "post" -> posts.add(item.toFeed())
            "audio_circle", "audio_circle_live", "audio_circle_past",
            "audio_circle_scheduled" -> circles.add(item.toAudioCircle())
        }
    }

    return DiscoverSearchResult(
        posts = posts,
        people = people,
        communities = communities,
        circles = circles,
    )
}

/** Maps a search group row to a Community entity. */
fun UnifiedSearchItem.toCommunity(): Community {
    // Fields that a search row does not carry are fixed values: postsCount and score are 0,
    // hotScore and topScore are 0.0, and interests is empty. Coordinates are mapped only when
    // present, with lon becoming longitude and lat becoming latitude.
    return Community(
        id = id,
        name = name ?: "",
        description = description ?: "",
        profilePic = profilePic,
        coverPhoto = coverPhoto,
        followersCount = followersCount ?: 0,
        postsCount = 0,
        isAlreadyFollowing = isAlreadyFollowing ?: false,
        createdAt = createdAt ?: "",
        score = 0,
        hotScore = 0.0,
        topScore = 0.0,
        interests = emptyList(),
        profilePics = profilePics,
        accessLevel = CommunityType.fromValue(accessLevel), // From UnifiedSearchItem
        membershipStatus = MembershipStatus.fromValue(membershipStatus),
        coordinates = coordinates?.let { coord ->
            CommunityCoordinates(
                longitude = coord.lon,
                latitude = coord.lat
            )
        },
    )
}

// ── Extension mappers ────────────────────────────────────────────────────────

fun UnifiedSearchItem.toFeed(): Feed {
    // Null attachments stay null. As a result, hasMedia is true only for a non-empty list, and
    // mediaCount is 0 when the list is null.
    val mappedAttachments = attachments?.map { dto ->
        Attachment(path = dto.path, type = dto.type, mimeType = dto.mimeType)
    }
    // postKind is parsed by enum name; a null or unknown name gives STANDARD. The user and group
    // ids each fall back to a flat field and then to 0. A User is always built, even when the
    // nested user is null, using authorId as its id. A Group is built only when the nested group
    // exists. isDeleted is always false.
    return Feed(
        id = id,
        postKind = postKind?.let { runCatching { PostType.valueOf(it) }.getOrNull() } ?: PostType.STANDARD,
        userId = user?.id ?: authorId ?: 0,
        groupId = group?.id ?: postGroupId ?: 0,
        content = content ?: "",
        reactions = reactions ?: 0,
        views = views ?: 0,
        commentsCount = commentsCount ?: 0,
        isReported = postIsReported ?: false,
        createdAt = createdAt ?: "",
        user = User(id = user?.id ?: authorId ?: 0, userName = user?.userName, fullName = user?.fullName, profilePic = user?.profilePic, isReported = user?.isReported ?: false, isFollowed = user?.isFollowed ?: false),
        group = group?.let { g ->
            Group(id = g.id ?: postGroupId ?: 0, groupName = g.groupName, groupProfilePic = g.groupProfilePic, isFollowed = g.isFollowed)
        },
        attachments = mappedAttachments,
        hasMedia = mappedAttachments?.isNotEmpty() == true,
        mediaCount = mappedAttachments?.size ?: 0,
        repostCount = repostCount ?: 0,
        isDeleted = false,
        repost = repost,
        reactionPayload = reactionPayload,
    )
}

/**
 * hostId falls back to creatorId, and name prefers title over name. A missing status, or one that
 * does not match an AudioCircleStatus name, gives a null status. circleType keeps an explicit
 * value; otherwise it is "Private" only when isPrivate is true, and "Public" when isPrivate is
 * false or null.
 */
fun UnifiedSearchItem.toAudioCircle(): AudioCircle {
    return AudioCircle(
        id = id,
        hostId = hostId ?: creatorId,
        name = title ?: name,
        communityName = groupName,
        hostName = hostName,
        hostProfilePic = hostProfilePic,
        backgroundImage = backgroundImage,
        communityProfilePic = communityProfilePic,
        duration = duration ?: 0,
        status = runCatching { AudioCircleStatus.valueOf(status ?: "") }.getOrNull(),
        memberAvatars = memberAvatars ?: emptyList(),
        participantsCount = participantsCount ?: 0,
        speakingCount = speakingCount ?: 0,
        createdAt = createdAt,
        scheduledDate = scheduledDate,
        endedAt = endedAt,
        circleType = circleType ?: (if (isPrivate == true) "Private" else "Public"),
        membershipStatus = requestStatus,
        currentUserRole = currentUserRole,
        pendingRequestsCount = pendingRequestsCount ?: 0,
        rsvp = rsvp ?: false,
        likes = likes ?: 0,
        chats = chats ?: 0,
    )
}

// ── Circle tab mappers ──

fun UnifiedSearchResponse.toAudioCircleSectionedResult(): AudioCircleSectionedSearchResult {
    // Both "audio_circle" and "audio_circle_live" go to the live list, and scheduled items fill
    // scheduledCircles. Past items become PastAudioCircle instead. Users, groups, posts and any
    // other types are dropped.
    val live = mutableListOf<AudioCircle>()
    val upcoming = mutableListOf<AudioCircle>()
    val past = mutableListOf<PastAudioCircle>()
    results.forEach { item ->
        when (item.type) {
            "audio_circle" -> live.add(item.toAudioCircle())
            "audio_circle_live" -> live.add(item.toAudioCircle())
            "audio_circle_scheduled" -> upcoming.add(item.toAudioCircle())
            "audio_circle_past" -> past.add(item.toPastAudioCircle())
        }
    }
    // The category objects are passed through unchanged and may be null. page, pageSize and
    // hasMore are copied from the response.
    return AudioCircleSectionedSearchResult(
        liveCircles = live,
        scheduledCircles = upcoming,
        pastCircles = past,
        liveCategory = categories?.audioCirclesLive,
        scheduledCategory = categories?.audioCirclesScheduled,
        pastCategory = categories?.audioCirclesPast,
        page = page,
        pageSize = pageSize,
        hasMore = hasMore,
    )
}

/**
 * The numeric id becomes a string, and coverImage prefers backgroundImage over
 * communityProfilePic. startedAt is taken from createdAt. Unlike toAudioCircle, status is kept as
 * the raw string without enum parsing.
 */
fun UnifiedSearchItem.toPastAudioCircle(): PastAudioCircle {
    return PastAudioCircle(
        id = id.toString(),
        title = title ?: name,
        groupName = groupName,
        hostName = hostName,
        hostProfilePic = hostProfilePic,
        coverImage = backgroundImage ?: communityProfilePic,
        duration = duration ?: 0,
        participantsCount = participantsCount ?: 0,
        likes = likes ?: 0,
        chats = chats ?: 0,
        startedAt = createdAt,
        endedAt = endedAt,
        status = status,
        circleType = circleType ?: (if (isPrivate == true) "Private" else "Public"),
    )
}
