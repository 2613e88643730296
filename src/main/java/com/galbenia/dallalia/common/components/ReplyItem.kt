/*
 * Renders one reply in a comment thread as a Compose layout: a header with avatar, name and
 * formatted time, an optional delete menu, body text whose links and @mentions are styled and
 * tappable, and a like/reply action row. ReplyItem keeps no state of its own except whether the
 * menu is open, and it reports every action through callbacks with the reply or user id, so the
 * caller must change the Comment for the view to update. Connector lines are painted behind the
 * column by drawThreadLines, where isFirst and isLast choose which segments to draw. The body is
 * built into an AnnotatedString tagged "URL" and "MENTION", and the click handler reads these tags
 * back.
 */
package com.galbenia.dallalia.common.components

import android.content.Intent
import android.net.Uri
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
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
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Comment

/**
 * The 52dp start padding leaves a gutter for the thread lines; isFirst and isLast affect only that
 * drawing, not the content.
 */
@Composable
fun ReplyItem(
    reply: Comment,
    onLike: (Int) -> Unit,
    onReply: () -> Unit = {},
    onUserClick: (Int) -> Unit = {},
    onMentionClick: (Int) -> Unit = {},
    canDelete: Boolean = false,
    onDelete: () -> Unit = {},
    isFirst: Boolean = false,
    isLast: Boolean = false
) {
    // Open flag of the delete dropdown; it is reset to false both on dismiss and when the delete
    // item is picked.
    val showMenu = remember { mutableStateOf(false) }
    val context  = LocalContext.current
    val colors   = AppColor

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.bgPurple)
            .drawBehind { drawThreadLines(isFirst, isLast) }
            .padding(start = 52.dp, top = 8.dp, bottom = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the user block all width the menu icon leaves over, keeping the
            // icon at the row's end; avatar, name and time form one tap target for onUserClick.
            Row(
                modifier = Modifier.weight(1f).clickable { onUserClick(reply.user.id) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserAvatar(imageUrl = reply.user.profilePic, size = 28.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = reply.user.displayName,
                        style = dallaLiaTypography.headlineMedium.copy(
                            fontSize   = 13.sp,
                            fontFamily = semiBold
                        )
                    )
                    Text(
                        text  = Utils.formatTimestamp(reply.createdAt),
                        style = dallaLiaTypography.labelSmall.copy(
                            color    = colors.textColorLight,
                            fontSize = 11.sp
                        )
                    )
                }
            }
            // The menu is anchored to this Box, so it opens beside the three-dot icon.
            if (canDelete) {
                Box(modifier = Modifier.align(Alignment.Top)) {
                    Icon(
                        painter            = painterResource(id = R.drawable.ic_three_dot),
                        contentDescription = stringResource(id = R.string.delete_comment),
                        modifier           = Modifier.size(18.dp).clickable { showMenu.value = true },
                        tint               = Color.White
                    )
                    DropdownMenu(
                        expanded         = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        shape            = RoundedCornerShape(8.dp),
                        containerColor   = colors.dropdownBackground
                    ) {
                        DropdownMenuItem(text = { Text(stringResource(id = R.string.delete_comment)) }, onClick = {
                            showMenu.value = false
                            onDelete()
                        })
                    }
                }
            }
        }

        Spacer(Modifier.height(4.dp))

        // The ranges below are computed on this trimmed text, which is also the displayed text, so
        // annotation offsets match tap offsets.
        val title    = reply.content.trim()
        val mentions = reply.mentions ?: emptyList()

        // \S+ runs until whitespace, so punctuation right after a link, such as a trailing period,
        // becomes part of the match and of the opened URL.
        val urlRegex        = remember { Regex("(https?://\\S+|www\\.\\S+)", RegexOption.IGNORE_CASE) }
        // \w covers letters, digits and underscore, so "@bob.smith" matches only "bob".
        val mentionRegex    = remember { Regex("@(\\w+)",                    RegexOption.IGNORE_CASE) }
        val contentStyle = dallaLiaTypography.labelSmall.copy(
            fontSize      = 11.sp,
            letterSpacing = 0.05.em,
            lineHeight    = 14.3.sp
        )

        val annotated = remember(title, mentions) {
            val builder = AnnotatedString.Builder(title)
            urlRegex.findAll(title).forEach { m ->
                builder.addStyle(
                    SpanStyle(color = AppColor.buttonText, textDecoration = TextDecoration.Underline),
                    m.range.first, m.range.last + 1
                )
                builder.addStringAnnotation("URL", m.value, m.range.first, m.range.last + 1)
            }
            // Mentions are scanned over the same text after URLs, so an @word inside a link
            // carries both annotations.
            mentionRegex.findAll(title).forEach { m ->
                val username = m.groupValues[1]
                // For "@Bob" and a mention whose userName is "bob", the case-insensitive match
                // makes that user's id the annotation.
                val user     = mentions.firstOrNull { it.userName.equals(username, ignoreCase = true) }
                // Every @word gets this styling, but only a matched user gets an annotation, so a
                // tap on an unmatched mention falls through to the URL check.
                builder.addStyle(
                    SpanStyle(color = AppColor.buttonText, fontWeight = FontWeight.SemiBold),
                    m.range.first, m.range.last + 1
                )
                if (user != null)
                    builder.addStringAnnotation("MENTION", user.id.toString(), m.range.first, m.range.last + 1)
            }
            builder.toAnnotatedString()
        }

        // Mentions take precedence: when a MENTION annotation covers the tapped offset, the URL
        // branch is never reached, and if its id does not parse as an Int the tap does nothing.
        ClickableText(
            text     = annotated,
            modifier = Modifier.padding(start = 36.dp),
            style    = contentStyle,
            onClick  = { offset ->
                annotated.getStringAnnotations("MENTION", offset, offset).firstOrNull()
                    ?.let { onMentionClick(it.item.toIntOrNull() ?: return@ClickableText); return@ClickableText }
                annotated.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                    // Any exception from launching, such as no app able to open the link, is
                    // discarded and the tap has no effect.
                    try {
                        val url = if (!it.item.startsWith("http://", true) && !it.item.startsWith("https://", true)) "https://${it.item}" else it.item
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (_: Exception) {}
                }
            }
        )

        Spacer(Modifier.height(8.dp))

        // The 36dp indent, used for the body text too, equals the 28dp avatar plus its 8dp spacer,
        // lining content up under the name.
        Row(
            modifier              = Modifier.padding(start = 36.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // A fixed 27dp slot keeps the icon, count and reply label from shifting when the label
            // switches between the liked and like strings.
            Box(modifier = Modifier.width(27.dp)) {
                Text(
                    text     = if (reply.reacted) stringResource(id = R.string.liked) else stringResource(id = R.string.like),
                    modifier = Modifier.clickable { onLike(reply.id) },
                    style    = dallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold)
                )
            }
            // With reacted true and reactions 0 the icon shows without a count. The label and the
            // icon both send onLike with the reply id; any toggling is left to the caller.
            if (reply.reacted || reply.reactions > 0) {
                Icon(
                    painter            = painterResource(id = if (reply.reacted) R.drawable.ic_liked else R.drawable.ic_like),
                    contentDescription = null,
                    modifier           = Modifier.size(14.dp).clickable { onLike(reply.id) },
                    tint               = Color.Unspecified
                )
            }
            if (reply.reactions > 0) {
                Text(text = reply.reactions.toString(), style = dallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold))
            }
            Spacer(Modifier.width(4.dp))
            Text(
                text     = stringResource(id = R.string.reply),
                modifier = Modifier.clickable { onReply() },
                style    = dallaLiaTypography.labelSmall.copy(fontSize = 10.sp, fontFamily = semiBold)
            )
        }
    }
}

// Draws the thread connector lines to the left of a reply.
private fun DrawScope.drawThreadLines(isFirst: Boolean, isLast: Boolean) {
    val lineColor   = Color(0xFFD9D9D9).copy(alpha = 0.5f)
    val strokeWidth = 1.dp.toPx()
    val elbowX      = 18.dp.toPx()
    // 66dp is the 52dp start padding plus half the 28dp avatar, and midY 22dp is the 8dp top
    // padding plus half the avatar, placing the point at the avatar's centre when the header row
    // is 28dp tall.
    val commentX    = 66.dp.toPx()
    val midY        = 22.dp.toPx()

    // The first reply draws an elbow: down at 18dp from the top to midY minus 14dp (8dp), a
    // quadratic curve into the horizontal at 32dp, then straight to 52dp where the avatar begins.
    if (isFirst) {
        val curveR = 14.dp.toPx()
        val path   = Path().apply {
            moveTo(elbowX, 0f)
            lineTo(elbowX, midY - curveR)
            quadraticTo(elbowX, midY, elbowX + curveR, midY)
            lineTo(52.dp.toPx(), midY)
        }
        drawPath(path, lineColor, style = Stroke(width = strokeWidth))
    }
    // Non-first replies draw the vertical from the top to midY and non-last ones from midY to the
    // bottom, so a middle reply is crossed fully; a first, non-last reply gets the elbow plus the
    // lower half, and one that is both first and last gets only the elbow.
    if (!isFirst) drawLine(lineColor, Offset(commentX, 0f),    Offset(commentX, midY),       strokeWidth)
    if (!isLast)  drawLine(lineColor, Offset(commentX, midY),  Offset(commentX, size.height), strokeWidth)
}
