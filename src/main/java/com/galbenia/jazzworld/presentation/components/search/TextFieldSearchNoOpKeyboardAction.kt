/*
 * Keyboard-action callback that does nothing with its scope, for fields needing a handler.
 */
package com.galbenia.jazzworld.presentation.components.search

import androidx.compose.foundation.text.KeyboardActionScope

internal object TextFieldSearchNoOpKeyboardAction : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) = Unit
}
