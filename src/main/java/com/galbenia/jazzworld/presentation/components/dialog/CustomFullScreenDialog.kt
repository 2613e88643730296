/*
 * Shows a full-screen dialog made of a tinted backdrop with a bottom-aligned sheet that holds the
 * caller's content. The whole layer slides in from the right edge once, just after it is first
 * composed. Tapping the backdrop calls onDismiss, while taps on the sheet are absorbed.
 */
package com.galbenia.jazzworld.presentation.components.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.ui.theme.DialogOverlayColor
import app.ui.theme.DialogSheetColor

import kotlinx.coroutines.delay

import dimens.responsiveDp

/**
 * Padding values are plain Ints converted through responsiveDp. Only the two top corners are
 * rounded. bgColor fills the sheet and dialogBgColor fills the backdrop.
 */
@Composable
fun CustomDialogScreen(
    onDismiss: () -> Unit = {},
    horzontalPadding: Int = 36,
    verticalPadding: Int = 30,
    topStart: Dp = 28.dp,
    topEnd: Dp = 28.dp,
    bgColor: Color = DialogSheetColor,
    dialogBgColor: Color = DialogOverlayColor,
    content: @Composable() () -> Unit = {}
){
    // Starts false so that AnimatedVisibility sees a change from hidden to shown and plays its
    // enter transition instead of appearing at once.
    val isAnimateVisible = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs only once per entry into composition. After a 10 ms delay it sets
    // the flag that starts the slide-in.
    LaunchedEffect(Unit) {
        delay(10)
        isAnimateVisible.value = true
    }

    // The slide starts at the content's full width. For example, a 1080 px wide layout starts at x
    // = 1080 and moves linearly to 0 over 400 ms.
    AnimatedVisibility(
        isAnimateVisible.value,
        enter = slideIn(
            animationSpec = tween(
                durationMillis = 400,
                easing = LinearEasing
            ),
            initialOffset = { fullSize ->
                IntOffset(x = fullSize.width, y = 0)
            }
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearOutSlowInEasing
            )
        )
    ) {
        // Arrangement.Bottom pins the sheet to the bottom of the screen. imePadding lifts the
        // sheet above the on-screen keyboard.
        Column(
            Modifier
                .fillMaxSize()
                .background(dialogBgColor)
                .imePadding()
                .noRippleClickable {
                    // This only reports the tap. The dialog stays visible until the caller stops
                    // composing it.
                    onDismiss()
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Because fillMaxWidth comes before padding, the colored background spans the full
            // width and the padding sits inside it.
            Column(
                Modifier
                    // swallows taps so they do not reach the dismissing backdrop
                    .noRippleClickable { }
                    .background(
                        color = bgColor,
                        shape = RoundedCornerShape(
                            topStart = topStart,
                            topEnd = topEnd
                        )
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = horzontalPadding.responsiveDp,
                        vertical = verticalPadding.responsiveDp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    }
}
