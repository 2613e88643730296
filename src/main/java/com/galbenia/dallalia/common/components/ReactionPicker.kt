/*
 * Shows a floating horizontal strip of reaction icons, one for each entry of ReactionType.all().
 * The strip fades and scales in when visible becomes true, and out when it becomes false.
 * ReactionPicker owns the animation and the white pill container, and ReactionIcon draws each
 * entry. A tap on an entry is reported through onReactionSelected. The picker keeps no state of
 * its own, so the caller decides when it shows and what happens after a pick.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Horizontal reaction picker that appears as an overlay.
 *
 * @param visible Whether the picker is visible
 * @param onReactionSelected Callback when a reaction is selected
 * @param modifier Modifier for the container
 */
@Composable
fun ReactionPicker(
    visible: Boolean,
    onReactionSelected: (ReactionType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // zIndex(10f) lifts the picker above lower-z siblings in the same parent so it overlays them.
    // Entry pairs a 200 ms fade with a bouncy, low-stiffness spring growing from 0.8 scale. Exit
    // uses 150 ms for both the fade and the shrink back to 0.8, so hiding is quicker than showing.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.zIndex(10f),
        enter =
            fadeIn(animationSpec = tween(200)) +
                scaleIn(
                    animationSpec =
                        spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy,
                            stiffness = Spring.StiffnessLow,
                        ),
                    initialScale = 0.8f,
                ),
        exit =
            fadeOut(animationSpec = tween(150)) +
                scaleOut(
                    animationSpec = tween(150),
                    targetScale = 0.8f,
                ),
    ) {
        // Pill container
        Box(
            modifier =
                Modifier
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(24.dp),
                        clip = false,
                    ).clip(RoundedCornerShape(24.dp))
                    .background(Color.White)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icons appear in the order all() returns, and each lambda captures its own
                // reaction, so a tap reports exactly that entry.
                ReactionType.all().forEach { reaction ->
                    ReactionIcon(
                        reaction = reaction,
                        onClick = { onReactionSelected(reaction) },
                    )
                }
            }
        }
    }
}

/**
 * The clickable comes before padding(4.dp), so the whole 36 dp circle is tappable while the drawn
 * icon is 36 − 2×4 = 28 dp. The 18 dp corner radius is half of 36, which makes the clip a full
 * circle. Setting indication to null suppresses the ripple, and the remembered interaction source
 * persists across recompositions.
 */
@Composable
private fun ReactionIcon(
    reaction: ReactionType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label serves as contentDescription so screen readers name each reaction, and
    // Color.Unspecified keeps the drawable's own colors.
    Icon(
        painter = painterResource(reaction.iconRes),
        contentDescription = reaction.label,
        modifier =
            modifier
                .size(36.dp)
                .clip(RoundedCornerShape(18.dp))
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = onClick,
                ).padding(4.dp),
        tint = Color.Unspecified,
    )
}
