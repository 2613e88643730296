/*
 * Renders one feed post as a card and holds the short-lived UI state for the overlays it can open.
 * FeedWidget resolves text styles and the reaction, creates the flag holders, and passes them with
 * every callback into FeedWidgetCardContent. The same holders are read here to decide whether the
 * image viewer, report, report-success, delete-confirm or reposters overlay is composed.
 * splitAttachments groups attachment paths by MIME prefix, and resolveRepostLabel picks the repost
 * label state for each display context.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.Regular
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.Attachment
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.Repost

/**
 * onCommunityClick is the only callback without a default, so every caller must supply it.
 */
@Composable
fun FeedWidget(
    feed: Feed,
    userId: Int,
    modifier: Modifier = Modifier,
    displayContext: FeedDisplayContext = FeedDisplayContext.DEFAULT,
    profileOwnerId: Int? = null,
    isAutoPlay: Boolean = false,
    onCardClick: () -> Unit = { },
    onLikeClick: () -> Unit = { },
    onReactionSelected: (ReactionType) -> Unit = {},
    onCommentClick: (Feed) -> Unit = {},
    onRepostClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onFollowClick: () -> Unit = { },
    onBeforeReportClick: () -> Boolean = { true },
    onReportSubmit: (reason: String, details: String) -> Unit = { _, _ -> },
    onDelete: () -> Unit = { },
    onCommunityClick: () -> Unit,
    onUserClick: () -> Unit = { },
    onRepostUserClick: (Int) -> Unit = { },
    menuEnable: Boolean = true,
    showActions: Boolean = true,
    showHeaderActions: Boolean = true,
    showMedia: Boolean = true,
    compact: Boolean = false,
    contentStyle: TextStyle? = null,
    statsStyle: TextStyle? = null,
    backgroundColor: androidx.compose.ui.graphics.Color = Color.bgPurple_0d7,
) {
    // Keyed on contentStyle, so the fallback copy is rebuilt only when the caller's style changes;
    // a null style falls back to labelSmall with these overrides.
    val resolvedBodyTextStyle = remember(contentStyle) {
        contentStyle ?: DallaLiaTypography.labelSmall.copy(
            fontWeight = FontWeight.W500,
            fontFamily = Regular,
            letterSpacing = 0.05.em,
            lineHeight = 18.2.sp
        )
    }
    val resolvedMetaTextStyle = remember(statsStyle) {
        statsStyle ?: DallaLiaTypography.displayMedium.copy(fontSize = 12.sp)
    }
    // The raw type is lowercased before lookup, so payloads that differ only in case resolve
    // alike; a missing payload passes null to fromId.
    val reaction = remember(feed.reactionPayload?.reactionType) {
        ReactionType.fromId(
            feed.reactionPayload?.reactionType?.lowercase()
        )
    }
    // These holders survive recomposition but reset when the widget leaves composition; they are
    // shared with the card content and with the overlays below.
    val showImageViewer = remember { mutableStateOf(false) }
    val selectedImageIndex = remember { mutableIntStateOf(0) }
    val showMenu = remember { mutableStateOf(false) }
    val showReportDialog = remember { mutableStateOf(false) }
    val showReportSuccess = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val showReposters = remember { mutableStateOf(false) }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(2.dp),
        // called inside a lambda: a closure class of a @Composable function type passed as one fails with AbstractMethodError
        content = { FeedWidgetCardContent(
            compact,
            showActions,
            feed,
            userId,
            displayContext,
            profileOwnerId,
            onFollowClick,
            menuEnable,
            onCommunityClick,
            onUserClick,
            showHeaderActions,
            resolvedBodyTextStyle,
            onCardClick,
            showMedia,
            reaction,
            resolvedMetaTextStyle,
            onLikeClick,
            onReactionSelected,
            onCommentClick,
            onRepostClick,
            onShareClick,
            onRepostUserClick,
            showMenu,
            onBeforeReportClick,
            showReportDialog,
            showDeleteConfirm,
            selectedImageIndex,
            showImageViewer,
            isAutoPlay,
            showReposters
        ).invoke(this) }
    )
    if (showImageViewer.value) {
        // Uses the same filtering as the card, so selectedImageIndex refers to a position in this
        // list; it is recomputed only when the attachments reference changes.
        val images = remember(feed.attachments) { splitAttachments(feed.attachments).images }
        FullScreenImageViewer(images, selectedImageIndex.intValue) {
            showImageViewer.value = false
        }
    }

    if (showReportDialog.value) {
        // The report dialog closes and the success dialog opens before the reason and details are
        // forwarded, so the success dialog shows even if onReportSubmit does nothing.
        ReportPostDialog(onDismiss = { showReportDialog.value = false }, onReport = { r, d ->
            showReportDialog.value = false
            showReportSuccess.value = true
            onReportSubmit(r, d)
        })
    }
    if (showReportSuccess.value) {
        ReportSuccessDialog(onDismiss = { showReportSuccess.value = false })
    }

    if (showDeleteConfirm.value) {
        // The confirmation closes first, then the caller's onDelete runs.
        DeletePostDialog(onDismiss = { showDeleteConfirm.value = false }, onDelete = {
            showDeleteConfirm.value = false
            onDelete()
        })
    }

    if (showReposters.value) {
        // The post's current repost count is passed as the sheet's starting total.
        RepostersBottomSheet(
            postId = feed.id,
            initialTotal = feed.repostCount,
            onDismiss = { showReposters.value = false },
            onNavigateToUser = onRepostUserClick,
        )
    }
}

/**
 * A null list becomes empty and null items are dropped. Each item lands in a bucket only if its
 * mimeType starts with the prefix and its path is non-blank. For example, "image/png" goes to
 * images, while "application/pdf" or a blank path is dropped.
 */
internal fun splitAttachments(attachments: List<Attachment?>?): FeedAttachmentSplit {
    val items = (attachments ?: emptyList()).filterNotNull()
    val images = items
        .filter { it.mimeType?.startsWith("image") == true && !it.path.isNullOrBlank() }
        .mapNotNull { it.path }
    val videos = items
        .filter { it.mimeType?.startsWith("video") == true && !it.path.isNullOrBlank() }
        .mapNotNull { it.path }
    val audioPaths = items
        .filter { it.mimeType?.startsWith("audio") == true && !it.path.isNullOrBlank() }
        .mapNotNull { it.path }
    return FeedAttachmentSplit(images, videos, audioPaths)
}

/**
 * Returns RepostLabelState built from a show flag, an optional label text and a third boolean,
 * chosen by display context.
 */
fun resolveRepostLabel(
    displayContext: FeedDisplayContext,
    repost: Repost?,
    feedAuthorId: Int,
    profileOwnerId: Int?,
    userId: Int,
    labelSelf: String,
    labelOther: String,
): RepostLabelState {
    val hasRepost = repost != null
    // A null repost yields a null id, so this is false rather than throwing.
    val isRepostByCurrentUser = repost?.repostedById == userId
    return when (displayContext) {
        FeedDisplayContext.DEFAULT -> RepostLabelState(
            hasRepost && isRepostByCurrentUser,
            null,
            false
        )

        // Here only reposts by someone other than the viewer get labelOther.
        FeedDisplayContext.FOR_YOU_FEED -> if (hasRepost && !isRepostByCurrentUser) {
            RepostLabelState(true, labelOther, true)
        } else {
            RepostLabelState(false, null, false)
        }

        FeedDisplayContext.PROFILE_WALL -> {
            // A null profileOwnerId never matches as original owner but counts as the viewer's own
            // wall. For example, with owner 7, viewer 3, repost by 9 and author 5, the result is
            // labelOther with true; if the author is 7, the label is hidden.
            val isOriginalOwner = profileOwnerId != null && feedAuthorId == profileOwnerId
            val isProfileOwner = profileOwnerId == null || profileOwnerId == userId
            if (!hasRepost) {
                RepostLabelState(false, null, false)
            } else if (isRepostByCurrentUser && isProfileOwner) {
                RepostLabelState(true, labelSelf, false)
            } else if (isRepostByCurrentUser) {
                RepostLabelState(false, null, false)
            } else if (isOriginalOwner) {
                RepostLabelState(false, null, false)
            } else {
                RepostLabelState(true, labelOther, true)
            }
        }

        // Community, discover, top posts and search contexts never show a repost label.
        FeedDisplayContext.COMMUNITY_FEED -> RepostLabelState(false, null, false)

        FeedDisplayContext.DISCOVER_FEED -> RepostLabelState(false, null, false)

        FeedDisplayContext.TOP_POSTS -> RepostLabelState(false, null, false)

        FeedDisplayContext.SEARCH -> RepostLabelState(false, null, false)

        // Post detail follows the DEFAULT rule: the label is shown only for the viewer's own
        // repost, with no text.
        FeedDisplayContext.POST_DETAIL -> RepostLabelState(
            hasRepost && isRepostByCurrentUser,
            null,
            false
        )
    }
}
