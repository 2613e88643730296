/*
 * A semantics block that sets a toggle's content description to
 * ContentDescriptions.toggleDescription().
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import accessibility.ContentDescriptions

internal object IslamSettingSehriIftarToggleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = ContentDescriptions.toggleDescription()
    }
}
