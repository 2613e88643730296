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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType

/**
 * A horizontal row of cards for selecting the audio circle type.
 *
 * Each card shows an icon, a title, and a short description.
 *
 * When [isCommunityEnabled] is false the Community card is visually dimmed and
 * non-selectable.
 *
 * @param selectedType      Currently selected type, or null when none selected yet.
 * @param onTypeSelected    Called when the user taps a card.
 * @param isCommunityEnabled Whether the Community card is selectable.
 * @param isReadOnly        When true, all cards are in read-only preview mode: the
 *                          selected card stays fully visible; unselected cards are
 *                          dimmed. Taps do nothing.
 */
@Composable
fun AudioCircleTypeSelector(
    selectedType: AudioCircleType?,
    onTypeSelected: (AudioCircleType) -> Unit,
    isCommunityEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.select_audio_circle_type),
            style = dallaLiaTypography.labelSmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One card per enum entry, in declaration order, so adding an AudioCircleType adds a
            // card; each takes weight 1f, so the 120dp-high row splits its width evenly among
            // however many entries exist.
            AudioCircleType.entries.forEach { type ->
                val isEnabled = when {
                    // Read-only mode: all non-selected cards are disabled;
                    // only the selected card stays enabled.
                    isReadOnly -> type == selectedType
                    // Normal mode: community card follows the flag.
                    type == AudioCircleType.COMMUNITY -> isCommunityEnabled
                    else -> true
                }
                // Selection and enablement are independent: a selected card may be disabled (e.g.
                // COMMUNITY selected while isCommunityEnabled is false), and then it renders with
                // the disabled styling, not the selected gradient.
                val isSelected = type == selectedType

                AudioCircleTypeCard(
                    type = type,
                    isSelected = isSelected,
                    isEnabled = isEnabled,
                    // In read-only mode, onClick is a no-op (tapping does nothing).
                    onClick = {
                        if (!isReadOnly) onTypeSelected(type)
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun AudioCircleTypeCard(
    type: AudioCircleType,
    isSelected: Boolean,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)

    // Alpha is applied to the whole card, so a disabled card's gray border, faint background and
    // gray text are all dimmed again to 40%.
    val contentAlpha = if (isEnabled) 1f else 0.4f

    // Border: gradient for enabled cards, neutral gray for disabled cards.
    val neutralGray = ComposeColor(0xFFC7C7C7)
    val borderBrush = when {
        // Both branches build a Brush so border() takes one type; the disabled border is a
        // two-stop gradient of the same gray, which draws as a flat color.
        isEnabled -> Brush.linearGradient(listOf(Color.buttonGradient1, Color.buttonGradient2))
        // Disabled: flat neutral gray border.
        else -> Brush.linearGradient(listOf(neutralGray, neutralGray))
    }

    // Order matters: the selected-and-enabled case is checked first, then any disabled card gets
    // the neutral fill whether selected or not, and an enabled unselected card gets a transparent
    // brush.
    val cardBackground = when {
        isSelected && isEnabled ->
            Brush.linearGradient(listOf(Color.chipGradientStart, Color.chipGradientEnd))
        // Disabled: very light neutral background.
        !isEnabled -> Brush.linearGradient(
            listOf(neutralGray.copy(alpha = 0.15f), neutralGray.copy(alpha = 0.1f))
        )
        else ->
            Brush.linearGradient(listOf(ComposeColor.Transparent, ComposeColor.Transparent))
    }

    // alpha comes before background and border so all three are dimmed; padding comes after
    // clickable so the whole 120dp card, padding included, is the tap target.
    Column(
        modifier = modifier
            .height(120.dp)
            .alpha(contentAlpha)
            .background(cardBackground, shape)
            .border(2.dp, borderBrush, shape)
            .then(if (isEnabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tint is Unspecified so the drawable's own colors are kept; disabled cards swap to a
        // separate disabled icon rather than tinting the normal one.
        Icon(
            painter = painterResource(if (isEnabled) type.iconResId else type.disabledIconResId),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = ComposeColor.Unspecified
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = type.label,
            style = dallaLiaTypography.displayMedium.copy(
                color = if (isEnabled) Color.textColor else neutralGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(type.descriptionResId),
            style = dallaLiaTypography.labelSmall.copy(
                color = if (isEnabled) Color.textColor else neutralGray,
                fontSize = 12.sp
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun AudioCircleTypeSelectorPreview() {
    // selectedType is set here, so the preview shows the OPEN card in its selected style; other
    // parameters use their defaults.
    AudioCircleTypeSelector(
        selectedType = AudioCircleType.OPEN,
        onTypeSelected = {},
        modifier = Modifier
    )
}
