/*
 * Renders a labelled row of selectable cards, one for each AudioCircleVisibility entry, so the
 * user can pick a visibility. VisibilitySelector loops over the enum entries and works out whether
 * each card is selected and enabled. It hands those flags and the click handler to the private
 * VisibilityCard, which picks alpha, brushes, icon and text colours from them. The caller holds
 * the chosen value; a click only reports the option through onVisibilitySelected. When
 * isPrivateLocked is true, clicks are suppressed and every card except the current selection is
 * drawn disabled.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleVisibility

/**
 * visibility may be null, meaning no card is selected; if isPrivateLocked is also true, every card
 * is disabled, because each option is compared against it.
 */
@Composable
fun VisibilitySelector(
    visibility: AudioCircleVisibility?,
    onVisibilitySelected: (AudioCircleVisibility) -> Unit,
    modifier: Modifier = Modifier,
    isPrivateLocked: Boolean = false
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {       Text(
        text = stringResource(R.string.make_audio_circle_privates),
        style = dallaLiaTypography.labelSmall,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The row's fixed 120.dp height matches the card height, and each card takes weight(1f),
        // so the options share the width equally with 12.dp gaps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cards appear in the enum's declaration order.
            AudioCircleVisibility.entries.forEach { option ->
                // When locked, only the currently selected option stays enabled
                val isEnabled = !isPrivateLocked || option == visibility

                when (option) {
                    // The click lambda checks isPrivateLocked itself, so the selected card stays
                    // enabled-looking but does nothing while locked. When unlocked, tapping the
                    // already selected card reports it again.
                    AudioCircleVisibility.PRIVATE, AudioCircleVisibility.PUBLIC -> VisibilityCard(
                        visibility = option,
                        vector = null,
                        selected = option == visibility,
                        onClick = { if (!isPrivateLocked)   { onVisibilitySelected(option) }},
                        modifier = Modifier.weight(1f),
                        enabled = isEnabled
                    )
                }
            }
        }
    }
}


/**
 * Shows PUBLIC selected with the lock off, so both cards render enabled.
 */
@Preview(showBackground = true)
@Composable
fun VisibilitySelectorPreview() {
    VisibilitySelector(
        visibility = AudioCircleVisibility.PUBLIC,
        onVisibilitySelected = {},
        modifier = Modifier
    )
}

/**
 * enabled drives alpha, border, icon and text colour, while selected only changes the background,
 * and only when the card is enabled.
 */
@Composable
private fun VisibilityCard(
    visibility: AudioCircleVisibility,
    vector: ImageVector? = null,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(16.dp)

    // Disabled cards fade to 40% opacity through the alpha modifier, on top of the grey colours
    // chosen below.
    val alpha = if (enabled) 1f else 0.4f

    val borderBrush = if (enabled) {
        Brush.linearGradient(listOf(Color.buttonGradient1, Color.buttonGradient2))
    } else {
        // Two identical grey stops give a flat border while still using the brush-based border
        // call.
        Brush.linearGradient(
            listOf(ComposeColor(0xFFC7C7C7), ComposeColor(0xFFC7C7C7))
        )
    }



    // An enabled selected card gets the chip gradient and an enabled unselected one is
    // transparent. A disabled card always gets the faint grey, so selection is not shown once it
    // is disabled.
    val backgroundBrush = when {
        selected && enabled -> Brush.linearGradient(
            listOf(Color.chipGradientStart, Color.chipGradientEnd)
        )
        enabled -> Brush.linearGradient(
            listOf(ComposeColor.Transparent, ComposeColor.Transparent)
        )
        else -> Brush.linearGradient(
            listOf(
                ComposeColor(0xFFC7C7C7).copy(alpha = 0.15f),
                ComposeColor(0xFFC7C7C7).copy(alpha = 0.10f)
            )
        )
    }

    // Background and border come before padding, so they cover the whole card. clickable is
    // attached only when enabled, so disabled cards give no ripple and take no clicks.
    Column(
        modifier = modifier
            .height(120.dp)
            .alpha(alpha)
            .background(brush = backgroundBrush, shape = shape)
            .border(width = 2.dp, brush = borderBrush, shape = shape)
            .then(
                if (enabled) Modifier.clickable(onClick = onClick) else Modifier
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each visibility swaps to its disabled drawable variant when enabled is false.
        val iconRes = when (visibility) {
            AudioCircleVisibility.PRIVATE -> if (enabled) R.drawable.ic_closed_circle
                else R.drawable.sp_private_circle_disable
            AudioCircleVisibility.PUBLIC -> if (enabled) R.drawable.ic_public_circle
                else R.drawable.sp_public_circle_disable
        }
        val painter = painterResource(id = iconRes)
        // A tint of Unspecified keeps the drawable's own colours instead of applying the content
        // colour.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = ComposeColor.Unspecified
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The title comes straight from the enum's label, while the description below is resolved
        // from a string resource.
        Text(
            text = visibility.label,
            style = dallaLiaTypography.displayMedium.copy(
                color = if (enabled) Color.textColor else ComposeColor(0xFFC7C7C7),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(visibility.descriptionResId),
            style = dallaLiaTypography.labelSmall.copy(
                color = if (enabled) Color.textColor else ComposeColor(0xFFC7C7C7),
                fontSize = 12.sp,
            )
        )
    }
}
