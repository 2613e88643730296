// Modifiers the shared components (buttons, toolbar, texts, icon rows) call by these names.
package com.galbenia.jazzworld.presentation.utils

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Clickable without a ripple; a tap within intervalMillis of the last accepted one is dropped.
 */
fun Modifier.withDebouncedClick(intervalMillis: Long, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick[0] >= intervalMillis) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** Hands the element's bounds in the root, each time it is laid out, to onBounds. */
fun Modifier.fillWithBounds(onBounds: (Rect) -> Unit): Modifier =
    onGloballyPositioned { onBounds(it.boundsInRoot()) }

/** The decoration of a toolbar icon: none beyond what the caller chains (the element as it is). */
fun Modifier.decorate(): Modifier = this

/** The modifier of an icon in a row or bar: none beyond what the caller chains (the element as it is). */
fun Modifier.iconModifier(): Modifier = this

/** The size of a toolbar icon (the new-SIM form's back arrow). */
fun Modifier.applyIconStyle(): Modifier = size(24.dp)

/** A small tappable icon's touch target grown to the minimum interactive size around it (the icon drawn as it is). */
fun Modifier.withTapArea(): Modifier = minimumInteractiveComponentSize()
