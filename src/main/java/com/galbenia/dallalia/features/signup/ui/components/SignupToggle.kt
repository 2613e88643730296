/*
 * Draws a two-option segmented control that switches signup between phone and email, with a
 * gradient pill that slides under the chosen option. SignupToggle measures its own width, keeps
 * half of it in state, and uses that half both for each option's width and for the pill's width
 * and animated offset. The selected mode is not stored here: SignupToggle reads selectedMode and
 * reports taps through onModeSelected. SignupToggleScreen shows a caller that holds the mode in
 * remembered state and feeds it back in. ToggleOption draws each label and fades its color to
 * match the selection.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color as AppColor

@Preview(showBackground = true)
@Composable
fun PreviewSignupToggle() {
    MaterialTheme {
    }
}

/**
 * The caller must give this a bounded width, because the sizes come from measuring it. On the
 * first composition halfWidth is still 0.dp, so the pill and both options have zero width until
 * onSizeChanged runs and triggers a recomposition.
 */
@Composable
fun SignupToggle(
    selectedMode: SignupMode,
    onModeSelected: (SignupMode) -> Unit,
    modifier: Modifier = Modifier
) {
    val toggleHeight = 42.dp
    val toggleShape = RoundedCornerShape(24.dp)
    val density = LocalDensity.current

    // Width of the entire toggle element
    var fullWidth by remember { mutableStateOf(0.dp) }

    // Half of full width, for toggle Element width
    var halfWidth by remember { mutableStateOf(0.dp) }
    // This is a Float in dp units that becomes Dp again through .dp below. PHONE leaves the pill
    // at the left edge, while EMAIL shifts it by one half-width, so for a 300dp-wide toggle the
    // pill moves to 150dp.
    val offsetX = if (selectedMode == SignupMode.PHONE) 0f else halfWidth.value

    // Animated offset with tween animation
    val animatedOffsetX by animateDpAsState(
        targetValue = offsetX.dp,
        animationSpec = tween(300),
        label = "toggle_animation"
    )

    // Brush for the selected toggle body
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            AppColor.buttonGradient1,
            AppColor.buttonGradient2
        )
    )

    Surface(
        modifier = modifier
            .height(toggleHeight)
            .onSizeChanged {
                fullWidth = with(density) { it.width.toDp() }
                // The halving is done on whole pixels before converting to dp. For a width of
                // 601px this gives 300px, so the pill and the options together cover 600px and
                // leave one pixel at the right edge.
                halfWidth = with(density) { (it.width / 2).toDp() }
            },
        shape = toggleShape,
        color = AppColor.toggleUnSelected,
        tonalElevation = 0.dp,
        shadowElevation = 2.dp
    ) {
        // Children of a Box are drawn in order, so the pill comes first and stays behind the Row
        // of labels. Swapping them would hide the text under the gradient.
        Box(Modifier.fillMaxSize()) {
            // Selected toggle
            Box(
                modifier = Modifier
                    .width(halfWidth)
                    .fillMaxHeight()
                    .offset(x = animatedOffsetX)
                    .clip(toggleShape)
                    .background(gradientBrush)
            )

            // Toggle text content
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                // Phone Option
                ToggleOption(
                    text = stringResource(R.string.phone),
                    selected = selectedMode == SignupMode.PHONE,
                    onClick = { onModeSelected(SignupMode.PHONE) },
                    modifier = Modifier.width(halfWidth)
                )

                // Email Option
                ToggleOption(
                    text = stringResource(R.string.email),
                    selected = selectedMode == SignupMode.EMAIL,
                    onClick = { onModeSelected(SignupMode.EMAIL) },
                    modifier = Modifier.width(halfWidth)
                )
            }
        }
    }
}

@Composable
fun SignupToggleScreen() {
    // The mode starts as PHONE. Each tap replaces it through the callback, which recomposes
    // SignupToggle with the new value and starts the pill's slide.
    var selectedMode by remember { mutableStateOf(SignupMode.PHONE) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        SignupToggle(
            selectedMode = selectedMode,
            onModeSelected = { mode -> selectedMode = mode },
            modifier = Modifier.fillMaxWidth(0.85f)
        )
    }
}

@Composable
fun ToggleOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This uses the same 300ms tween as the pill offset, so the label color changes while the pill
    // moves rather than before or after it.
    val textColor by animateColorAsState(
        targetValue = if (selected) Color.White else Color.Gray,
        animationSpec = tween(300),
        label = "text_color_animation"
    )

    // Each option is a full-height, half-width tap target, so a tap anywhere on either half
    // selects that mode. Setting indication to null removes the ripple, and this clickable
    // overload needs the remembered interaction source passed with it.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        )
    }
}
