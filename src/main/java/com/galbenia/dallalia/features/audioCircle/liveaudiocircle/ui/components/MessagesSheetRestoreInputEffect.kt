/*
 * Suspending effect that, when restoreInputText is non-null, puts that text into messageText and
 * then calls onRestoreInputConsumed. A null value changes nothing.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

internal class MessagesSheetRestoreInputEffect(
    private val restoreInputText: String?,
    private val onRestoreInputConsumed: () -> Unit,
    private val messageText: MutableState<TextFieldValue>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        restoreInputText?.let {
            // TextRange(it.length) is a collapsed selection that places the cursor at the end, so
            // "hi" gives a cursor at position 2.
            messageText.value = TextFieldValue(it, TextRange(it.length))
            onRestoreInputConsumed()
        }
    }
}
