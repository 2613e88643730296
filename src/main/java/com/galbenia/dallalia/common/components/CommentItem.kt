/*
 * Renders one comment card in a Compose list: a header with avatar, name and time, body text with
 * tappable links and @mentions, a like/reply action row and, for top-level comments, either a
 * reply-count label or the expanded list of ReplyItem rows. The comment data comes in as
 * parameters and user actions are forwarded through callbacks. The only local state is the menu
 * flag, a scale animation and two float positions. Those positions are written by
 * onGloballyPositioned during layout and read in the outer Column's drawWithContent, which draws a
 * connector from the header down to the replies area, so the connector appears only once layout
 * has filled them in.
 */
package com.galbenia.dallalia.common.components

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.ui.theme.Color as AppColor
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.entity.Comment

/**
 * Holds no copy of the comment data: likes, deletes, replies and paging are reported upward, and
 * the caller must pass a new comment, replies list and flags for any change to show. The Int
 * callbacks receive ids, for example onLike gets comment.id and onUser gets comment.user.id.
 */
@Composable
fun CommentItem(
    comment: Comment,
    onLike: (Int) -> Unit,
    onReply: () -> Unit,
    onMore: () -> Unit,
    onUser: (Int) -> Unit = {},
    onDelete: (Int) -> Unit = {},
    isHighlighted: Boolean = false,
    isLiked: Boolean = false,
    onDeleteClick: () -> Unit = {},
    replies: List<Comment> = emptyList(),
    isExpanded: Boolean = false,
    isReplyLast: Boolean = false,
    showViewReplies: Boolean = false,
    onViewReplies: () -> Unit = {},
    onViewMore: () -> Unit = {},
    onReplyUser: (Int) -> Unit = {},
    onReplySelect: (Comment) -> Unit = {},
    onReplyDelete: (Comment) -> Unit = {},
    onReplyFilter: (Comment) -> Boolean = { false }
) {

    // Local to this composition and drives the DropdownMenu below; it starts false again whenever
    // the item is composed afresh.
    var showMenu by remember { mutableStateOf(false) }
    // The Animatable is created once, so isHighlighted is read here only at first composition: an
    // item composed highlighted starts at 0.95, while one highlighted later is already at 1.
    val scale = remember { androidx.compose.animation.core.Animatable(if (isHighlighted) 0.95f else 1f) }

    // Animate scale when highlighted changes
    LaunchedEffect(isHighlighted) {
        // The effect restarts on every change of isHighlighted and acts only when it becomes true,
        // springing the scale to 1f. Starting from 0.95 this gives a short grow-in; at 1 there is
        // nothing to animate, and nothing runs when the highlight turns off.
        if (isHighlighted) {
            scale.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = 0.75f,
                        stiffness = 200f
                    )
                )
        }
    }

    // Remembered float states survive recomposition, and writing floatValue from a layout callback
    // invalidates drawing, so the connector redraws at the new positions. A value of 0 means not
    // yet measured, and the draw block skips the connector until both are positive.
    var replyIconTop = remember { mutableFloatStateOf(0f) }
    var lastReplyBottom = remember { mutableFloatStateOf(0f) }

    // True only for a top-level comment (parentId null) with repliesCount above 0; when expanded,
    // loaded replies are also required. Example: repliesCount 3 and collapsed gives true, while
    // expanded with an empty replies list gives false and no connector.
    val hasReplies = (comment.parentId == null && comment.repliesCount > 0 && ((isExpanded && replies.isNotEmpty()) || !isExpanded)
            )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale.value)
            .background(AppColor.bgPurple)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .drawWithContent {
                // Draw the content first
                drawContent()

                // Parameters for the connector
                if (hasReplies && replyIconTop.floatValue > 0 && lastReplyBottom.floatValue > 0) {
                    // Sizes are converted with the draw scope's density because the stored
                    // positions are pixels. The draw scope sits inside the 16dp padding, the same
                    // space the children's positionInParent values use, so centerX of 18dp is the
                    // middle of the 36dp avatar.
                    val roundedStrokeWidth = 1.dp.toPx()
                    val cornerRadius = 12.dp.toPx()
                    val centerX = 18.dp.toPx() // Center of the avatar
                    val horizontalTail = 10.dp.toPx() // Length of the horizontal part

                    // One half-alpha fixed color is shared by both connector shapes.
                    val paint = androidx.compose.ui.graphics.Color(0xFFD9D9D9).copy(alpha = 0.5f)

                    if (!isExpanded) {
                        // Collapsed shape: a vertical line from the header bottom to cornerRadius
                        // above the view-replies label, then a curve into a short horizontal tail
                        // at the label's top. coerceAtLeast keeps the line end from rising above
                        // its start when the label is less than 12dp below the header. Example at
                        // 3x density: top 100px, label 180px, radius 36px gives a vertical end at
                        // 144px.
                        val verticalEnd = (lastReplyBottom.floatValue - cornerRadius).coerceAtLeast(replyIconTop.floatValue)
                        val path = androidx.compose.ui.graphics.Path()
                        // Start at the top center of the avatar
                        path.moveTo(centerX, replyIconTop.floatValue)
                        // Go down to the beginning of the curve
                        path.lineTo(centerX, verticalEnd)
                        // Draw the quadratic curve (bottom-left corner down to right)
                        path.quadraticBezierTo(
                            centerX, // control point x
                            lastReplyBottom.floatValue, // control point y
                            centerX + cornerRadius, // end x
                            lastReplyBottom.floatValue  // end y
                        )
                        // Draw the horizontal tail
                        path.lineTo(centerX + cornerRadius + horizontalTail, lastReplyBottom.floatValue)
                        // The path is never closed, so only its stroke is drawn; round caps soften
                        // the two open ends.
                        drawPath(
                            path = path,
                            color = paint,
                            style = Stroke(
                                width = roundedStrokeWidth,
                                cap = StrokeCap.Round
                            )
                        )
                    } else {
                        // Expanded shape is a straight line from the header bottom to
                        // lastReplyBottom, which in this state holds the top of the replies
                        // container.
                        drawLine(
                            color = paint,
                            start = androidx.compose.ui.geometry.Offset(centerX, replyIconTop.floatValue),
                            end = androidx.compose.ui.geometry.Offset(centerX, lastReplyBottom.floatValue),
                            strokeWidth = roundedStrokeWidth
                        )
                    }



                }
            }
    ) {
        // Records the header row's bottom edge (its top y plus its height, relative to the Column)
        // as the connector's start.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    // coordinates.size.height gives the height of this comment
                    val commentHeight = coordinates.size.height
                    // coordinates.position gives the top of this comment
                    val top = coordinates.positionInParent().y
                    replyIconTop.floatValue = top+commentHeight
                }) {
            // weight(1f) gives the avatar and name block all the width left after the optional
            // menu icon, and makes that whole block the user tap target.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f).clickable {
                    onUser(comment.user.id)
                }
            ) {
                UserAvatar(imageUrl = comment.user.profilePic, size = 36.dp)

                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = comment.user.displayName,
                        style = DallaLiaTypography.headlineMedium.copy(
                            fontSize = 14.sp,
                            fontFamily = semiBold
                        )
                    )
                    Text(
                        text = Utils.formatTimestamp(comment.createdAt),
                        style = DallaLiaTypography.labelSmall.copy(color = AppColor.textColorLight, fontSize = 12.sp)
                    )
                }
            }
            // Delete menu
            if(isLiked){
                // Aligned to the top of the header row rather than centered; the DropdownMenu is
                // anchored to this Box.
                Box(modifier = Modifier.align(Alignment.Top), contentAlignment = Alignment.TopStart) {
                    Icon(
                        painter = painterResource(R.drawable.ic_three_dot),
                        contentDescription = stringResource(R.string.delete_comment),
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { showMenu = true },
                        tint = androidx.compose.ui.graphics.Color.White
                    )
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                        shape = RoundedCornerShape(8.dp),
                        containerColor = AppColor.dropdownBackground
                    ) {
                        // The menu is closed before onDeleteClick runs, so it is already hidden
                        // when the caller reacts.
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = stringResource(R.string.delete_comment)
                                )
                            },
                            onClick = { showMenu = false; onDeleteClick() }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))


        // Trimmed before matching so every range found below indexes the same string the builder
        // holds. Null mentions become an empty list, so @names are still styled but get no
        // annotation.
        val content = comment.content.trim()
        val mentions = comment.mentions ?: emptyList()
        val context = LocalContext.current
        // Keyed on content and mentions so both regex passes rerun only when those change.
        val annotatedText = remember(content, mentions) {
            val builder = AnnotatedString.Builder(content)

            // Process links
            val urlPattern = "(https?://\\S+|www\\.\\S+)".toRegex(RegexOption.IGNORE_CASE)
            urlPattern.findAll(content).forEach { matchResult ->
                val startIndex = matchResult.range.first
                val endIndex = matchResult.range.last + 1
                builder.addStyle(
                    style = SpanStyle(
                        color = AppColor.buttonText,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = startIndex,
                    end = endIndex
                )
                builder.addStringAnnotation(
                    tag = "URL",
                    annotation = matchResult.value,
                    start = startIndex,
                    end = endIndex
                )
            }

            // Process mentions like @username
            val mentionPattern = "@(\\w+)".toRegex(RegexOption.IGNORE_CASE)
            // Captures the word characters after @ and looks the user up by userName ignoring
            // case. Every match is styled, but only a found user gets a MENTION annotation holding
            // that user's id as text. An @name inside a URL also matches, so that span carries
            // both tags.
            mentionPattern.findAll(content).forEach { matchResult ->
                val mentionName = matchResult.groupValues[1]
                val mention = mentions.find { it.userName.equals(mentionName, ignoreCase = true) }
                
                builder.addStyle(
                    style = SpanStyle(
                        color = AppColor.buttonText,
                        fontWeight = FontWeight.SemiBold
                    ),
                    start = matchResult.range.first,
                    end = matchResult.range.last + 1
                )
                if (mention != null) {
                    builder.addStringAnnotation(
                        tag = "MENTION",
                        annotation = mention.id.toString(),
                        start = matchResult.range.first,
                        end = matchResult.range.last + 1
                    )
                }
            }

            builder.toAnnotatedString()
        }

        // The offset is the tapped character index. MENTION is checked first and returns, so a
        // span carrying both tags acts as a mention; its item is parsed with toIntOrNull, so a
        // non-numeric value is dropped. The 44dp start padding equals the 36dp avatar plus the 8dp
        // spacer, lining the text up under the name.
        ClickableText(
            text = annotatedText,
            style = DallaLiaTypography.labelSmall.copy(
                fontSize = 12.sp, letterSpacing = 0.05.em, lineHeight = 15.6.sp
            ),
            onClick = { offset ->
                annotatedText.getStringAnnotations("MENTION", offset, offset).firstOrNull()?.let { annotation ->
                    annotation.item.toIntOrNull()?.let(onDelete)
                    return@ClickableText
                }
                annotatedText.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
                    try {
                        val url = annotation.item
                        val finalUrl = if (url.startsWith("http://", true) || url.startsWith("https://", true)) url else "https://${url}"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
                        // Any exception from parsing or launching, such as when no app handles the
                        // link, is swallowed and the tap does nothing.
                        context.startActivity(intent)
                    } catch (_: Exception) { }
                }
            },
            modifier = Modifier.padding(start = 44.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))
        // Like/Reply
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = 44.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Like button with optional icon
            Box(modifier = Modifier.width(27.dp), contentAlignment = Alignment.TopStart) {
                // The fixed 27dp box keeps the icon and count at the same offset whichever label
                // is shown.
                Text(
                    text = if (comment.reacted) stringResource(R.string.liked) else stringResource(R.string.like),
                    style = DallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold),
                    modifier = Modifier.clickable { onLike(comment.id) }
                )
            }
            // The icon shows when the user has reacted or anyone has; both it and the label only
            // call onLike with comment.id, and the caller must supply updated reacted and
            // reactions values.
            if (comment.reacted || comment.reactions > 0) {
                Icon(
                    painter = painterResource(
                        if (comment.reacted) R.drawable.ic_liked else R.drawable.ic_like
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { onLike(comment.id) },
                    tint = Color.Unspecified
                )
            }

            // Count of likes
            if (comment.reactions > 0) {
                Text(
                    text = comment.reactions.toString(),
                    style = DallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold)
                )
            }
            // Reply available only for top-level comments; hidden for replies
            if (comment.parentId == null) {
                // Reply is offered only on top-level comments.
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.reply),
                    style = DallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold),
                    modifier = Modifier.clickable(onClick = onReply)
                )
            }

        }
        if (comment.parentId == null && comment.repliesCount > 0 && !isExpanded) {
            Spacer(Modifier.height(8.dp))
            // Exactly one reply uses its own string; any other count is formatted into the plural
            // string.
            val label = if (comment.repliesCount == 1)
                stringResource(R.string.view_one_reply)
            else
                stringResource(R.string.view_replies, comment.repliesCount)

            Text(
                text = label,
                style = DallaLiaTypography.labelSmall.copy(color = AppColor.buttonText, fontSize = 11.sp, fontFamily = semiBold),
                modifier = Modifier
                    .padding(start = 44.dp)
                    .onGloballyPositioned { coordinates ->
                        val top = coordinates.positionInParent().y
                        // The label's top y becomes the collapsed connector's end point.
                        lastReplyBottom.floatValue = top
                    }
                    .clickable {
                        onViewReplies()
                    }
            )
        }


        // Requires loaded replies as well: expanded with an empty list shows neither the label
        // above nor this list.
        if (isExpanded && replies.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.fillMaxWidth()
                    .onGloballyPositioned {
                        // Track the top of the replies container
                        val top = it.positionInParent().y
                        // Stores the container's top, not its bottom, so the expanded line stops
                        // where replies begin. After a toggle, the old branch's value stays until
                        // this layout callback runs.
                        lastReplyBottom.floatValue = top
                    }
            ) {
                // Each reply gets lambdas bound to itself; isFirst and isLast come from the index,
                // so a single reply is both. canDelete is computed per reply by onReplyFilter,
                // which is false by default.
                replies.forEachIndexed { index, r ->
                    ReplyItem(
                        reply = r,
                        onLike = onReplyUser,
                        onDelete = {
                            onReplyDelete(r)
                        },
                        onUserClick = onUser,
                        onMentionClick = onDelete,
                        canDelete = onReplyFilter(r),
                        onReply = {
                            onReplySelect(r)
                        },
                        isFirst = index == 0,
                        isLast = index == replies.lastIndex
                    )
                }
            }

            // Show "view more replies" when more replies remain
            if (showViewReplies) {
                // Replies not yet loaded: repliesCount 10 with 3 loaded shows 7 in the label; zero
                // or a negative value hides it.
                val remainingReplies = comment.repliesCount - replies.size
                if (remainingReplies > 0) {
                    Spacer(Modifier.height(4.dp))
                    val label = stringResource(R.string.view_more_replies, remainingReplies)
                    Text(
                        text = label,
                        style = DallaLiaTypography.labelSmall.copy(color = AppColor.buttonText, fontSize = 11.sp, fontFamily = semiBold),
                        modifier = Modifier
                            .padding(start = 52.dp)
                            .clickable {
                                onViewMore()
                            }
                    )
                }
            }

            // The loading indicator appears only inside the expanded branch, under the replies.
            if (isReplyLast){
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp), contentAlignment = Alignment.Center) {
                    LoadingIndicator()
                }
            }
        }

        // The 16dp insets apply inside the Column's own 16dp padding, so the divider sits indented
        // from the card edge.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
            thickness = 1.dp,
            color = AppColor.bottomDivider
        )
    }
}
