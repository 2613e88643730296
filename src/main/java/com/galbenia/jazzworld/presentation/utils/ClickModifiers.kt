// Click modifiers the screens use under many names: each makes the element clickable without a
// ripple and runs the given action; calls within 500 ms of the last accepted one are ignored.
package com.galbenia.jazzworld.presentation.utils

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

private const val CLICK_INTERVAL_MS = 500L

private fun Modifier.plainClick(enabled: Boolean, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
    ) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick[0] >= CLICK_INTERVAL_MS) {
            lastClick[0] = now
            onClick()
        }
    }
}

fun Modifier.clickableNoRipple(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.noRippleClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.withClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableModifier(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableItem(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.singleClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.withClickAction(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.safeClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onSingleClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableSingle(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableOnce(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableDelayed(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.beTappable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableCard(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableWithNullSemantics(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableWithScale(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickableWithoutRipple(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.debouncedClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onClickAction(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onClickNoRipple(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.themeClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.tapWithSingleClickCheck(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.modifierClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onTap(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.throttledClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.dismissOnOutsideClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onOutsideClick(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.clickOutside(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.withPopupAction(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.debouncedClickable(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

fun Modifier.onClickModifier(onClick: () -> Unit = {}, enabled: Boolean = true, action: (() -> Unit)? = null): Modifier =
    plainClick(enabled) { (action ?: onClick)() }

/** Number of pages (or rows) needed for [total] items, [perPage] a page. */
infix fun Int.ceilDiv(perPage: Int): Int = if (perPage <= 0) 0 else (this + perPage - 1) / perPage

@JvmName("ceilDivOf")
fun ceilDiv(total: Int, perPage: Int): Int = total ceilDiv perPage
