package app.coroutines

import kotlinx.coroutines.delay

/**
 * Waits before a shared card is captured, so the card has drawn again without its share button.
 */
suspend fun waitBeforeCapture() = delay(100)
