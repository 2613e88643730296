/*
 * Draws a two-option signup toggle: a gradient pill sits behind a row holding the phone and e-mail
 * options. The pill's width and horizontal position are read from state supplied by the caller.
 * The selected mode only marks which option shows as selected. Taps are passed to the callback,
 * and no state is changed here.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources

// Toggle body: a gradient indicator sliding behind the phone and e-mail options.
internal class SignupToggleContent(
    private val gradient: Brush,
    private val shape: RoundedCornerShape,
    private val optionWidth: MutableState<Dp>,
    private val offsetX: State<Dp>,
    private val selectedMode: SignupMode,
    private val onModeSelected: (SignupMode) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Box paints its children in declaration order, so the indicator declared first stays
        // beneath the option labels.
        Box(modifier = Modifier.fillMaxSize()) {
            // The indicator is only drawn once the option width has been measured.
            if (optionWidth.value > 0.dp) {
                // The pill fills the toggle's height, takes the measured option width and is
                // shifted sideways by offsetX, so changing that state slides it across the row.
                Box(
                    modifier = Modifier
                        .width(optionWidth.value)
                        .fillMaxHeight()
                        .offset(x = offsetX.value)
                        .background(brush = gradient, shape = shape)
                )
            }
            // Weight 1 on both options splits the row into equal halves, whatever the label
            // lengths.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selection is computed from the mode passed in, so only one of the two options
                // can show as selected.
                ToggleOption(
                    stringResource(AppResources.string.phone),
                    selectedMode == SignupMode.PHONE,
                    { onModeSelected(SignupMode.PHONE) },
                    Modifier.weight(1.0f)
                )
                ToggleOption(
                    stringResource(AppResources.string.email),
                    selectedMode == SignupMode.EMAIL,
                    { onModeSelected(SignupMode.EMAIL) },
                    Modifier.weight(1.0f)
                )
            }
        }
    }
}
