/*
 * Gives the edit-image control its accessibility semantics: applied as a semantics block, it sets
 * the content description that screen readers announce.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import accessibility.AccessibilityStrings

internal object MyProfileEditImageSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = AccessibilityStrings.editImageDescription()
    }
}
