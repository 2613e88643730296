/*
 * A second keyboard-action callback with the same empty body, ignoring its scope and returning
 * Unit.
 */
package com.galbenia.jazzworld.presentation.components.search

import androidx.compose.foundation.text.KeyboardActionScope

internal object TextFieldSearchOtherNoOpKeyboardAction : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) = Unit
}
