/*
 * Draws the body of one feed card: an animated repost banner, the author header with its
 * post-options menu, the post text with tappable links, image, video and audio attachments, and
 * then either an interactive actions row or a plain summary of reaction and comment counts.
 * FeedWidgetCardContent is a composable function object that a caller invokes with a ColumnScope.
 * It gets all data and callbacks through its constructor and holds no state of its own. The menu,
 * report, delete, image-viewer and reposters flags are MutableState holders owned by the caller.
 * The helpers below only ever set them to true or write an index, so closing those views is left
 * to the code that reads them.
 */
package com.galbenia.dallalia.common.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Feed

/**
 * Every constructor value is read fresh on each invoke, so the caller must rebuild the instance to
 * change inputs; the MutableState parameters are the only channel back to the caller besides the
 * callbacks.
 */
internal class FeedWidgetCardContent(
    private val compact: Boolean,
    private val showActions: Boolean,
    private val feed: Feed,
    private val userId: Int,
    private val displayContext: FeedDisplayContext,
    private val profileOwnerId: Int?,
    private val onFollowClick: () -> Unit,
    private val menuEnable: Boolean,
    private val onCommunityClick: () -> Unit,
    private val onUserClick: () -> Unit,
    private val showHeaderActions: Boolean,
    private val contentStyle: TextStyle,
    private val onCardClick: () -> Unit,
    private val showMedia: Boolean,
    private val currentReaction: ReactionType?,
    private val statsStyle: TextStyle,
    private val onLikeClick: () -> Unit,
    private val onReactionSelected: (ReactionType) -> Unit,
    private val onCommentClick: (Feed) -> Unit,
    private val onRepostClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onRepostUserClick: (Int) -> Unit,
    private val showPostOptions: MutableState<Boolean>,
    private val onBeforeReportClick: () -> Boolean,
    private val showReportDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
    private val selectedImageIndex: MutableIntState,
    private val showImageViewer: MutableState<Boolean>,
    private val isAutoPlay: Boolean,
    private val showRepostersSheet: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The outer column holds the padded content column and, below it, the divider, which sits
        // outside that padding and so carries its own 16dp inset.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (compact) 10.dp else 12.dp,
                        vertical = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // repost is null for an original post, so every value derived from it below falls
                // back to null or empty.
                val repost = feed.repost
                val repostedById = repost?.repostedById
                val repostedByName = repost?.repostedByName.orEmpty()
                val repostSelfLabel = stringResource(R.string.repost_label_self)
                // With no reposter name the label for someone else's repost stays empty instead of
                // formatting a blank name; resolveRepostLabel decides what is shown in that case.
                val repostOtherLabel = if (repostedByName.isNotEmpty()) {
                    stringResource(R.string.repost_label_other, repostedByName)
                } else {
                    ""
                }
                // The embedded user object's id wins, and feed.userId is used only when user is
                // null.
                val ownerId = feed.user?.id ?: feed.userId
                // Keyed on every input, including both localized labels, so a locale change or a
                // new repost recomputes the banner's visibility, text and clickability.
                val repostHeader = remember(
                    displayContext,
                    repost,
                    ownerId,
                    profileOwnerId,
                    userId,
                    repostSelfLabel,
                    repostOtherLabel
                ) {
                    resolveRepostLabel(
                        displayContext = displayContext,
                        repost = repost,
                        feedAuthorId = ownerId,
                        profileOwnerId = profileOwnerId,
                        userId = userId,
                        labelSelf = repostSelfLabel,
                        labelOther = repostOtherLabel
                    )
                }
                // Entering takes 300 ms, expanding downward from the top edge while fading in from
                // fully transparent; no exit is given, so AnimatedVisibility's default exit
                // applies.
                AnimatedVisibility(
                    visible = repostHeader.visible,
                    enter = expandVertically(
                        animationSpec = tween(300),
                        expandFrom = Alignment.Top
                    ) + fadeIn(animationSpec = tween(300), initialAlpha = 0f),
                    // called inside lambdas: a closure class of a @Composable function type passed as one fails with AbstractMethodError
                    content = { FeedWidgetRepostHeader(
                        repost,
                        onRepostUserClick,
                        repostHeader.text,
                        repostHeader.clickable
                    ).invoke(this) }
                )
                Spacer(modifier = Modifier.height(if (compact) 6.dp else 8.dp))

                // Formatting is redone only when createdAt changes, not on every recomposition.
                val formattedDate = remember(feed.createdAt) {
                    Utils.formatTimestamp(feed.createdAt)
                }
                val authorAvatar = feed.user?.profilePic.orEmpty()
                // A post outside a group with a non-blank user name shows "@name", e.g. userName
                // "sam" gives "@sam"; a group post, or one with a blank name, shows displayName or
                // an empty string.
                val displayName = if (feed.group == null && !feed.user?.userName.isNullOrBlank()) {
                    "@${feed.user?.userName}"
                } else {
                    feed.user?.displayName.orEmpty()
                }
                val communityName = feed.group?.groupName.orEmpty()
                // The follow button appears only when the post owner is not the viewer, using the
                // same owner id as the repost banner.
                val userAuthor = ownerId != userId
                val isFollowing = feed.user?.isFollowed == true
                // The header receives the menu as slot content; visibility is driven by
                // showPostOptions, which the menu click below sets.
                val headerMenuContent: @Composable () -> Unit = {
                    FeedWidgetPostOptionsMenu(
                        onShareClick,
                        onBeforeReportClick,
                        feed,
                        userId,
                        showPostOptions,
                        showReportDialog,
                        showDeleteConfirm
                    ).invoke()
                }
                // onMenuClick does nothing when menuEnable is false, so the menu cannot be opened
                // for such cards.
                FeedWidgetHeader(
                    avatarUrl = authorAvatar,
                    title = displayName,
                    community = communityName,
                    timestamp = formattedDate,
                    isFollowing = isFollowing,
                    showFollowButton = userAuthor,
                    onFollowClick = onFollowClick,
                    onMenuClick = { showMenuIfEnabled(menuEnable, showPostOptions) },
                    onCommunityClick = onCommunityClick,
                    onHeaderClick = onUserClick,
                    showActions = showHeaderActions,
                    content = headerMenuContent
                )
                Spacer(modifier = Modifier.height(if (compact) 8.dp else 16.dp))

                // Content that is only whitespace passes this check and renders as empty text
                // after trimming.
                if (feed.content.isNotEmpty()) {
                    val context = LocalContext.current
                    val normalizedContent = feed.content.trim()
                    val urlRegex = remember {
                        Regex(
                            "(https?://\\S+|www\\.\\S+)",
                            RegexOption.IGNORE_CASE
                        )
                    }
                    val annotatedContent = remember(normalizedContent) {
                        buildAnnotatedString {
                            append(normalizedContent)
                            urlRegex.findAll(normalizedContent).forEach { match ->
                                addStyle(
                                    style = SpanStyle(
                                        color = Color.buttonText,
                                        textDecoration = TextDecoration.Underline
                                    ),
                                    start = match.range.first,
                                    end = match.range.last + 1
                                )
                                addStringAnnotation(
                                    tag = "URL",
                                    annotation = match.value,
                                    start = match.range.first,
                                    end = match.range.last + 1
                                )
                            }
                        }
                    }
                    // The tap offset is a character index into annotatedContent, which openLinkAt
                    // uses to find a link or fall back to the card click.
                    ClickableText(
                        text = annotatedContent,
                        onClick = { offset ->
                            openLinkAt(
                                content = annotatedContent,
                                context = context,
                                onNoLink = onCardClick,
                                offset = offset
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (compact) 0.dp else 8.dp),
                        style = contentStyle
                    )
                    Spacer(modifier = Modifier.height(if (compact) 6.dp else 12.dp))
                }

                // Splitting is remembered per attachment list, and happens even when showMedia is
                // false.
                val splitAttachments = remember(feed.attachments) {
                    splitAttachments(feed.attachments)
                }
                if (showMedia) {
                    val images = splitAttachments.images
                    val videos = splitAttachments.videos
                    val audios = splitAttachments.audios
                    if (images.isNotEmpty()) {
                        // The grid reports the tapped image's position within images, which
                        // becomes the viewer's starting index.
                        ImageGrid(
                            images = images,
                            modifier = Modifier.fillMaxWidth(),
                            spacing = 8.dp,
                            onClick = { index ->
                                selectImage(
                                    selectedImageIndex = selectedImageIndex,
                                    showImageViewer = showImageViewer,
                                    index = index
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    if (videos.isNotEmpty()) {
                        // Each video gets its own fixed 240dp player; the vertical padding lies
                        // inside that height.
                        videos.forEach { videoUrl ->
                            FeedVideoPlayer(
                                videoUri = Uri.parse(videoUrl),
                                isAutoPlay = isAutoPlay,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(240.dp)
                                    .padding(vertical = 8.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                    }

                    if (audios.isNotEmpty()) {
                        // Audio entries become one full-width player each, in list order.
                        audios.forEach { audioUrl ->
                            FeedAudioPlayer(
                                audioUri = Uri.parse(audioUrl),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp)
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                if (showActions) {
                    // hasUserRepost is also true when this card is itself a repost made by the
                    // viewer, even if hasUserReposted is false.
                    val actionsState = FeedActionsState(
                        currentReaction = currentReaction,
                        likesCount = feed.reactions,
                        commentsCount = feed.commentsCount,
                        repostCount = feed.repostCount,
                        hasUserRepost = feed.hasUserReposted || (feed.repost?.repostedById == userId)
                    )
                    // Reactions picked in the row go through onReactionPicked, while the row's
                    // plain like button calls onLikeClick directly.
                    val onReaction: (ReactionType) -> Unit = { reaction ->
                        onReactionPicked(
                            currentReaction = currentReaction,
                            onSame = onLikeClick,
                            onOther = onReactionSelected,
                            selected = reaction
                        )
                    }
                    FeedWidgetActionsRow(
                        state = actionsState,
                        statsStyle = statsStyle,
                        onLikeClick = onLikeClick,
                        onReactionSelected = onReaction,
                        onCommentClick = { onCommentFeed(onCommentClick, feed) },
                        onRepostClick = onRepostClick,
                        onShowReposters = { openRepostersSheet(showRepostersSheet) },
                        onShareClick = onShareClick
                    )
                } else if (feed.reactions > 0 || feed.commentsCount > 0) {
                    // Only non-zero counts are listed, e.g. 3 reactions and 0 comments gives "3
                    // reactions", and 3 and 2 give "3 reactions · 2 comments".
                    val summary = remember(feed.reactions, feed.commentsCount) {
                        listOfNotNull(
                            if (feed.reactions > 0) "${feed.reactions} reactions" else null,
                            if (feed.commentsCount > 0) "${feed.commentsCount} comments" else null
                        ).joinToString(" · ")
                    }
                    Text(
                        text = summary,
                        style = statsStyle,
                        color = Color.textColor.copy(alpha = 0.5f),
                        modifier = Modifier.padding(
                            horizontal = if (compact) 0.dp else 8.dp,
                            vertical = if (compact) 4.dp else 8.dp
                        )
                    )
                }
            }

            // The divider is drawn only with the actions row, so cards showing just the summary
            // end without a separator.
            if (showActions) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    thickness = 1.dp,
                    color = Color.bottomDivider
                )
            }
        }
    }
}

/**
 * The index is written before the viewer flag, so when the viewer composes it already reads the
 * tapped image.
 */
private fun selectImage(
    selectedImageIndex: MutableIntState,
    showImageViewer: MutableState<Boolean>,
    index: Int
) {
    selectedImageIndex.intValue = index
    showImageViewer.value = true
}

// Choosing the reaction that is already active goes through the like handler instead.
private fun onReactionPicked(
    currentReaction: ReactionType?,
    onSame: () -> Unit,
    onOther: (ReactionType) -> Unit,
    selected: ReactionType
) {
    // Matching is by id; with no current reaction any pick goes to onOther, and picking the active
    // one, e.g. LIKE while LIKE is set, calls onSame.
    if (selected.id == currentReaction?.id) {
        onSame()
    } else {
        onOther(selected)
    }
}

/**
 * Passes the card's own feed so the handler knows which post was chosen.
 */
private fun onCommentFeed(onCommentClick: (Feed) -> Unit, feed: Feed) {
    onCommentClick(feed)
}

private fun openRepostersSheet(showRepostersSheet: MutableState<Boolean>) {
    // Only opens the sheet; closing it is left to whoever reads showRepostersSheet.
    showRepostersSheet.value = true
}

private fun showMenuIfEnabled(menuEnable: Boolean, showPostOptions: MutableState<Boolean>) {
    // When the menu is disabled the tap is dropped and showPostOptions keeps its value.
    if (menuEnable) {
        showPostOptions.value = true
    }
}

// Opens the URL under the tapped offset, or falls back to the card click when no link is there.
private fun openLinkAt(
    content: AnnotatedString,
    context: Context,
    onNoLink: () -> Unit,
    offset: Int
) {
    // A zero-width query at the offset returns annotations whose range covers that character; the
    // first one's item is the matched URL text.
    val url = content.getStringAnnotations("URL", offset, offset).firstOrNull()?.item
    if (url != null) {
        try {
            val target = if (!url.startsWith("http://", ignoreCase = true) &&
                !url.startsWith("https://", ignoreCase = true)
            ) {
                "https://$url"
            } else {
                url
            }
            // The URL is handed to whatever app handles ACTION_VIEW for it; the catch below keeps
            // a failed launch from crashing the tap.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
        } catch (e: Exception) {
            // Nothing can open the link; ignore the tap.
        }
    } else {
        // Taps on plain text act as a tap on the card itself.
        onNoLink()
    }
}
