/*
 * Runs onClick only when the gap since the last accepted click exceeds MIN_CLICK_INTERVAL, then
 * records the new time.
 */
package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.MutableLongState

class SingleClickableClickHandler(
    private val currentTime: Long,
    private val MIN_CLICK_INTERVAL: Long,
    private val onClick: () -> Unit,
    private val lastClickTime: MutableLongState
) : () -> Unit {
    override fun invoke() {
        // currentTime is fixed at construction, not read at invoke. For example, with last 1000
        // and interval 500, a current time of 1600 runs the click, while 1500 is skipped.
        if (currentTime - lastClickTime.longValue > MIN_CLICK_INTERVAL) {
            lastClickTime.longValue = currentTime
            onClick()
        }
    }
}
