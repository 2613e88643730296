/*
 * Models one feed post for kotlinx.serialization and Compose UI, holding its author, optional
 * group, repost, attachments, reactions and counters.
 */
package com.galbenia.dallalia.entity

import androidx.compose.runtime.Immutable
import com.galbenia.dallalia.common.constants.PostType
import kotlinx.serialization.Serializable

/**
 * Immutable lets Compose skip recomposition when an equal Feed is passed again; under
 * Serializable, properties with defaults may be missing from the input and then take those
 * defaults.
 */
@Immutable
@Serializable
data class Feed(
    val id: Int,
    val userId: Int,
    val groupId: Int,
    val content: String,
    val postKind: PostType = PostType.STANDARD,
    val repost: Repost?,
    val hasMedia: Boolean,
    val mediaCount: Int,
    val reactions: Int,
    val views: Int,
    val commentsCount: Int,
    val repostCount: Int,
    val hasUserReposted: Boolean = false,
    val attachments: List<Attachment?>? = null,
    val isDeleted: Boolean,
    val isReported: Boolean,
    val createdAt: String,
    val user: User,
    val group: Group? = null,
    val reactionPayload: ReactionPayload?,
    val isGroupModerator: Boolean = false,
    // False when the post's author turned comments off; absent (null) means comments are on.
    val commentsEnabled: Boolean? = null
)
