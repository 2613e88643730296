/*
 * Shows a full-width modal dialog with community guidelines and a join button, framed by blurred,
 * animated glow layers. One infinite transition produces animated floats for shimmer position,
 * glow alpha and card scale. The brushes built from them are recreated on every recomposition, so
 * each animation frame repaints the layers. The isAccepted flag switches the colour palettes,
 * removes the shimmer and the join button, and blocks every dismissal path. Guideline text is
 * split by parseGuidelines into GuidelineLine records. Each record is drawn by GuidelineItem,
 * which turns **bold** spans into styled text through toBoldAnnotatedString.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Join Community Dialog Component
 *
 * A dialog that shows the community guidelines and lets the user join the community.
 *
 * @param isAccepted Whether the user has already accepted the guidelines; the dialog can't be dismissed then
 * @param onAccept Callback when the user accepts and joins the community
 * @param onDismiss Callback when the user dismisses the dialog without joining
 * @param title Optional title for the dialog
 * @param guidelines Optional text content for the community guidelines; lines starting with "-" are bullets
 * and **text** is shown bold
 */
@Composable
fun JoinCommunityDialog(
    isAccepted: Boolean,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    guidelines: String? = null
) {
    // Dismissal is only allowed while the guidelines haven't been accepted
    val onDismissRequest = remember(isAccepted, onDismiss) {
        {
            // The lambda is remembered, so it is rebuilt only when isAccepted or onDismiss change.
            // The check inside guards dismissal a second time, next to the DialogProperties flags:
            // once accepted, a dismiss request that still reaches this lambda does nothing.
            if (!isAccepted) onDismiss()
        }
    }

    // usePlatformDefaultWidth = false lets the Box below take 0.92 of the window width instead of
    // the platform's default dialog width. Back press and outside taps are both switched off while
    // isAccepted is true.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = !isAccepted,
            dismissOnClickOutside = !isAccepted,
            usePlatformDefaultWidth = false
        )
    ) {
        // The main card's container colour is transparent, so this colour, drawn first through
        // background(), is what gives the card its solid fill under the inner glow.
        val backgroundColor = Color(0xFFFDFDFD) // Near-White

        // Parse guidelines into structured lines with markdown support
        val guidelineLines = remember(guidelines) {
            // The parse is keyed on guidelines, so it reruns only when the text changes and not on
            // every animation frame. A null value falls back to the built-in paragraphs.
            // trimIndent removes their shared indentation, and since no line starts with "-", each
            // becomes a separate non-bullet paragraph.
            parseGuidelines(
                guidelines ?: """
                    By clicking Join now, you agree to keep all your communications positive and respectful via this Melody Hub app community. 
                    This is a music platform built for connecting and engaging with the community. 
                    Please be polite, caring, and courteous to all members.
                    Thanks & regards.
                    Melody Hub Player App.
                """.trimIndent()
            )
        }

        // Animation state
        val infiniteTransition = rememberInfiniteTransition(label = "dialogAnimation")

        // Continuous shimmer effect
        val shimmerOffset by infiniteTransition.animateFloat(
            initialValue = -1f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2500,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmerOffset"
        )

        // Pulsing glow
        val glowAlpha by infiniteTransition.animateFloat(
            initialValue = 0.35f,
            targetValue = 0.85f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = EaseInOutSine),
                repeatMode = RepeatMode.Reverse
            ),
            label = "glowAlpha"
        )

        // Subtle size pulse for dynamic effect
        val borderWidthMultiplier by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.15f,
            animationSpec = infiniteRepeatable(
                animation = tween(1800, easing = EaseOutCubic),
                repeatMode = RepeatMode.Reverse
            ),
            label = "borderWidth"
        )

        // Gentle breathing animation for the whole card
        val cardScale by infiniteTransition.animateFloat(
            initialValue = 0.98f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(3000, easing = EaseInOutSine),
                repeatMode = RepeatMode.Reverse
            ),
            label = "cardScale"
        )

        // Gradient border colors following the glow animation
        val borderBrush = Brush.sweepGradient(
            colors = when {
                // In the accepted palette the first and last of the seven stops are equal, so
                // there is no hard edge where the sweep wraps around. Every stop's alpha is scaled
                // by glowAlpha, so the ring pulses. For example, the brightest stop reaches 0.85 ×
                // 0.9 = 0.765 at the top of the pulse and 0.35 × 0.9 = 0.315 at the bottom.
                isAccepted -> listOf(
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.5f),
                    Color(0xFF81C784).copy(alpha = glowAlpha * 0.8f),
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.5f),
                    Color(0xFFB9F6CA).copy(alpha = glowAlpha * 0.9f),
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.5f),
                    Color(0xFF81C784).copy(alpha = glowAlpha * 0.8f),
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.5f)
                )
                else -> listOf(
                    Color(0xFF6200EE).copy(alpha = glowAlpha * 0.5f),
                    Color(0xFF03DAC5).copy(alpha = glowAlpha * 0.8f),
                    Color(0xFF9C27B0).copy(alpha = glowAlpha * 0.6f),
                    Color(0xFFE040FB).copy(alpha = glowAlpha * 1f),
                    Color(0xFF00E5FF).copy(alpha = glowAlpha * 0.8f),
                    Color(0xFF6200EE).copy(alpha = glowAlpha * 0.5f),
                    Color(0xFF03DAC5).copy(alpha = glowAlpha * 0.8f)
                )
            }
        )

        // Secondary outer glow for extra depth
        val outerGlowBrush = Brush.radialGradient(
            colors = when {
                // No center or radius is given, so the gradient is centred on the rectangle it
                // fills and fades to Transparent at its edge. The stops are evenly spaced: three
                // in the accepted list, four otherwise. At glowAlpha 0.35 the centre alpha is 0.35
                // × 0.3 = 0.105.
                isAccepted -> listOf(
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.3f),
                    Color(0xFF00C853).copy(alpha = glowAlpha * 0.15f),
                    Color.Transparent
                )
                else -> listOf(
                    Color(0xFF6200EE).copy(alpha = glowAlpha * 0.3f),
                    Color(0xFF03DAC5).copy(alpha = glowAlpha * 0.15f),
                    Color(0xFFE040FB).copy(alpha = glowAlpha * 0.1f),
                    Color.Transparent
                )
            }
        )

        // Inner glow for depth perception
        val innerGlowBrush = Brush.radialGradient(
            colors = when {
                // This brush is painted over the near-white fill with the same card shape. At most
                // it tints the centre with 0.85 × 0.15 ≈ 0.13 alpha, fading to transparent toward
                // the card's edges.
                isAccepted -> listOf(
                    Color(0xFFB9F6CA).copy(alpha = glowAlpha * 0.15f),
                    Color.Transparent
                )
                else -> listOf(
                    Color(0xFFE040FB).copy(alpha = glowAlpha * 0.15f),
                    Color.Transparent
                )
            }
        )

        // Shimmering highlight
        val shimmerBrush = Brush.linearGradient(
            colorStops = arrayOf(
                0.0f to Color.Transparent,
                (shimmerOffset - 0.2f).coerceIn(0f, 1f) to Color.Transparent,
                shimmerOffset.coerceIn(0f, 1f) to Color.White.copy(alpha = 0.5f),
                (shimmerOffset + 0.2f).coerceIn(0f, 1f) to Color.Transparent,
                1f to Color.Transparent
            )
        )

        // The same shape is shared by both background() calls and the Card itself, so the fill,
        // the inner glow and the card outline all follow the same 28dp corners.
        val cardShape = RoundedCornerShape(28.dp)
        // This padding leaves room around the card for the glow layers, which are drawn outside
        // their bounds. The outermost layer reaches exactly 16dp beyond each edge, matching this
        // value.
        val outerGlowPadding = 16.dp

        // Outer container with glow effect
        Box(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .padding(outerGlowPadding)
                .graphicsLayer {
                    // Scaling inside graphicsLayer changes only drawing, not layout. The breathing
                    // between 0.98 and 1 therefore remeasures nothing. It scales about the layer's
                    // centre, and all four cards inside pulse together.
                    scaleX = cardScale
                    scaleY = cardScale
                },
            contentAlignment = Alignment.Center
        ) {
            // Outermost glow layer
            Card(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.6f }
                    .blur(30.dp, BlurredEdgeTreatment.Unbounded)
                    .drawBehind {
                        // The four Cards are stacked in the order written, so each later one
                        // paints over the earlier ones. The first three use matchParentSize and
                        // have empty content, so the main card alone sets the Box size. Here the
                        // rectangle is 32dp larger in each dimension and shifted by −16dp, so it
                        // reaches 16dp past every edge. Its corner radius is 44 = 28 + 16, which
                        // keeps the curve concentric with the card's 28dp corners.
                        drawRoundRect(
                            brush = outerGlowBrush,
                            cornerRadius = CornerRadius(44.dp.toPx()),
                            size = Size(
                                size.width + 32.dp.toPx(),
                                size.height + 32.dp.toPx()
                            ),
                            topLeft = Offset(-16.dp.toPx(), -16.dp.toPx())
                        )
                    },
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {}

            // Outer glow layer
            Card(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.7f }
                    .blur(16.dp, BlurredEdgeTreatment.Unbounded)
                    .drawBehind {
                        // This layer reaches 6dp past each edge (+12dp size, −6dp offset), with
                        // corner radius 34 = 28 + 6. Its weaker 16dp blur keeps it tighter than
                        // the outermost layer.
                        drawRoundRect(
                            brush = outerGlowBrush,
                            cornerRadius = CornerRadius(34.dp.toPx()),
                            size = Size(
                                size.width + 12.dp.toPx(),
                                size.height + 12.dp.toPx()
                            ),
                            topLeft = Offset(-6.dp.toPx(), -6.dp.toPx())
                        )
                    },
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {}

            // Middle glow ring
            Card(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer { alpha = 0.85f }
                    .blur(4.dp, BlurredEdgeTreatment.Unbounded)
                    .drawBehind {
                        // This ring uses the sweep borderBrush and reaches only 3dp past each edge
                        // under a 4dp blur. The opaque main card drawn on top hides its interior,
                        // so only a thin coloured rim shows.
                        drawRoundRect(
                            brush = borderBrush,
                            cornerRadius = CornerRadius(32.dp.toPx()),
                            size = Size(
                                size.width + 6.dp.toPx(),
                                size.height + 6.dp.toPx()
                            ),
                            topLeft = Offset(-3.dp.toPx(), -3.dp.toPx())
                        )
                    },
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {}

            // Main card
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 420.dp, max = 680.dp)
                    .background(color = backgroundColor, shape = cardShape)
                    .background(
                        brush = innerGlowBrush,
                        shape = cardShape
                    ),
                shape = cardShape,
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(0.dp)
            ) {
                // The overlay sits below the content column in this Box and uses matchParentSize,
                // so it takes the column's size. shimmerOffset runs from −1 to 2 every 2500ms, and
                // its stops are clamped to 0..1. At an offset of 0.5, the white peak sits at 0.5
                // with transparent stops at 0.3 and 0.7. At −0.5 every middle stop clamps to 0, so
                // nothing shows. The highlight is visible only while the offset lies between about
                // −0.2 and 1.2, roughly 1167ms of each cycle. The default linear gradient runs
                // diagonally from top-left to bottom-right.
                Box {
                    // Shimmer overlay, only while not accepted
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(shimmerBrush.takeIf { !isAccepted } ?: Brush.linearGradient(listOf(Color.Transparent, Color.Transparent)))
                    )

                    // Content column
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Close button row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // The click repeats the acceptance guard. The close icon stays on
                            // screen after acceptance but then does nothing.
                            IconButton(
                                onClick = { if (!isAccepted) onDismiss() },
                                modifier = Modifier.wrapContentSize()
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = "Close",
                                    tint = Color.Black.copy(alpha = 0.6f)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // Title
                        Text(
                            text = title ?: "Join this Community",
                            style = dallaLiaTypography.headlineSmall.copy(
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            ),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(6.dp))

                        // Separator with gradient fade
                        Box(
                            modifier = Modifier
                                .width(60.dp)
                                .height(3.dp)
                                .graphicsLayer {
                                    // The separator's colour follows the same isAccepted palette
                                    // choice as the glow. The transparent end stops fade its 60dp
                                    // line out at both ends.
                                    shadowElevation = 0f
                                }
                                .background(
                                    brush = when {
                                        isAccepted -> Brush.horizontalGradient(
                                            colors = listOf(
                                                Color.Transparent,
                                                Color(0xFF00C853),
                                                Color(0xFF00C853),
                                                Color.Transparent
                                            )
                                        )
                                        else -> Brush.horizontalGradient(
                                            colors = listOf(
                                                Color.Transparent,
                                                Color(0xFF6200EE),
                                                Color(0xFF6200EE),
                                                Color.Transparent
                                            )
                                        )
                                    }
                                )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Scrollable guidelines section with markdown support
                        val scrollState = rememberScrollState()

                        // weight(1f, fill = false) lets this box shrink to its content but never
                        // grow past the height left in the column. The column is bounded by the
                        // card's 680dp maximum, so long guidelines scroll here instead of pushing
                        // the join button out of the card.
                        Box(
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .verticalScroll(scrollState)
                                .padding(vertical = 1.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier.padding(8.dp)
                            ) {
                                // Bullets get no spacer after them, so consecutive bullets sit
                                // close together. A paragraph gets 8dp after it unless it is the
                                // last line. For example, with [paragraph, bullet, bullet,
                                // paragraph], only the first paragraph is followed by a spacer,
                                // because the final one has index 3 = size − 1.
                                guidelineLines.forEachIndexed { index, line ->
                                    if (line.isBullet) {
                                        // Render bullet points
                                        GuidelineItem(text = line.text, showBullet = true)
                                    } else {
                                        GuidelineItem(text = line.text, showBullet = false)
                                        // Vertical spacing between paragraphs
                                        if (index < guidelineLines.size - 1) {
                                            Spacer(modifier = Modifier.height(8.dp))
                                        }
                                    }
                                }
                            }
                        }

                        // The join button is composed only while not accepted. Once the caller
                        // passes isAccepted = true, no control left inside the dialog can close
                        // it, so only the caller can remove it.
                        if (!isAccepted) {
                            Spacer(modifier = Modifier.height(12.dp))

                            // The dialog does not change its own state. Any visual change after
                            // the tap happens only if the caller updates isAccepted.
                            Button(
                                onClick = {
                                    onAccept()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp),
                                shape = RoundedCornerShape(16.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(0xFF6200EE),
                                    contentColor = Color.White
                                ),
                                elevation = ButtonDefaults.buttonElevation(8.dp)
                            ) {
                                Text(
                                    text = "Join Now",
                                    style = dallaLiaTypography.labelLarge.copy(
                                        fontWeight = FontWeight.Bold,
                                        letterSpacing = 0.5.sp
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * With guidelines = null, the dialog shows the built-in paragraphs and the default title.
 */
@Composable
@Preview
fun JoinCommunityDialogPreview() {
    JoinCommunityDialog(
        isAccepted = false,
        onAccept = {},
        onDismiss = {},
        guidelines = null
    )
}

@Composable
@Preview
fun JoinCommunityDialogWithApiGuidelinesPreview() {
    // Each "\n"-separated line starts with "- ", so all four are parsed as bullets with the prefix
    // removed. No paragraph spacers are added between them.
    JoinCommunityDialog(
        isAccepted = false,
        onAccept = {},
        onDismiss = {},
        title = "Melody Community Fun",
        guidelines = "- Be respectful and courteous to all members\n- Keep discussions music-related and constructive\n- Share accurate information about artists, genres, releases, and events\n- Follow community rules and local platform guidelines"
    )
}

/**
 * Data class representing a single line in the guidelines
 */
private data class GuidelineLine(
    val text: String,
    val isBullet: Boolean
)

/**
 * Parses guidelines text into trimmed, non-empty lines, keeping the bold markers in the text
 */
private fun parseGuidelines(guidelines: String): List<GuidelineLine> {
    /**
     * The text is split on "\n" only. trim() also removes a trailing "\r" from CRLF input, and it
     * drops indentation. Empty lines are removed, so blank lines never add extra spacing. The "- "
     * branch is checked first and keeps any further leading spaces: "-  x" becomes " x". The "-"
     * branch trims, so "-x" becomes "x". A line of "-" alone becomes an empty bullet, and "--x"
     * becomes a bullet reading "-x".
     */
    return guidelines
        .split("\n")
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .map { line ->
            when {
                // Bullet points: lines starting with "- "
                line.startsWith("- ") -> GuidelineLine(
                    text = line.substring(2),
                    isBullet = true
                )
                // Alternative bullet format
                line.startsWith("-") -> GuidelineLine(
                    text = line.substring(1).trim(),
                    isBullet = true
                )
                // Regular text
                else -> GuidelineLine(
                    text = line,
                    isBullet = false
                )
            }
        }
}

/**
 * Converts markdown bold syntax (**text**) to bold-styled text
 * The ** markdown markers are removed from the rendered output; an unmatched marker is kept as text
 */
private fun String.toBoldAnnotatedString(): androidx.compose.ui.text.AnnotatedString {
    // Text is consumed left to right, one bold pair per loop. For "a **b** c": "a " is appended,
    // boldStart = 2, the closing marker is found at offset 1 of "b** c", "b" is appended bold, and
    // the text continues from index 2 + 2 + 1 + 2 = 7, giving " c".
    return buildAnnotatedString {
        var text = this@toBoldAnnotatedString
        // Each pass that loops again removes at least the four marker characters, so the loop
        // always ends. "****" appends an empty bold span and then stops on the now-empty text.
        while (text.isNotEmpty()) {
            val boldStart = text.indexOf("**")
            if (boldStart == -1) {
                append(text)
                break
            }

            // Append text before bold marker
            append(text.substring(0, boldStart))

            // Find the closing bold marker
            val boldEnd = text.substring(boldStart + 2).indexOf("**")
            // With no closing marker, the rest of the text, including the opening "**", is
            // appended as plain text. For "x **y", the output is "x " followed by "**y".
            if (boldEnd == -1) {
                append(text.substring(boldStart))
                break
            }

            // Append bold text
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // boldEnd is measured from just after the opening marker. The bold span therefore
                // runs from boldStart + 2 for boldEnd characters, and the markers themselves are
                // never appended.
                append(text.substring(boldStart + 2, boldStart + 2 + boldEnd))
            }

            // Continue with remaining text
            text = text.substring(boldStart + 2 + boldEnd + 2)
        }
    }
}

/**
 * Composable for rendering a guideline line with optional bullet point
 */
@Composable
private fun GuidelineItem(
    text: String,
    showBullet: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the bullet level with the first line when the text wraps. weight(1f)
    // gives the text all the width left after the bullet, which lets TextAlign.Justify stretch its
    // lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // Bullet point
        if (showBullet) {
            // The bullet uses the same style and colour as the text beside it, so the two match in
            // size and shade.
            Text(
                text = "· ",
                style = dallaLiaTypography.labelSmall,
                color = ThemeColor.TextColor
            )
        }

        // Text content with markdown support
        Text(
            text = text.toBoldAnnotatedString(),
            style = dallaLiaTypography.labelSmall,
            color = ThemeColor.TextColor,
            textAlign = TextAlign.Justify,
            modifier = Modifier.weight(1f)
        )
    }
}
