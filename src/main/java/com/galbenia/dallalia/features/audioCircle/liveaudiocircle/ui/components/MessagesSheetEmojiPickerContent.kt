/*
 * Composable content for an animated-visibility slot. It shows EmojiPickerGrid and writes each
 * chosen emoji into the shared messageText state through insertAtCursor.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

internal class MessagesSheetEmojiPickerContent(
    private val messageText: MutableState<TextFieldValue>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The callback is remembered, so the grid gets the same lambda on each recomposition. It
        // reads messageText.value when called, so it always starts from the current text.
        val insertEmoji = remember {
            { emoji: String ->
                messageText.value = insertAtCursor(messageText.value, emoji)
            }
        }
        EmojiPickerGrid(onEmojiSelected = insertEmoji)
    }
}
