/*
 * Sets an accessibility content description on the node it is applied to, using the text from
 * ContentDescriptions.viewMoreDescription() each time it runs.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import accessibility.ContentDescriptions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object QuranRecitationViewMoreSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = ContentDescriptions.viewMoreDescription()
    }
}
