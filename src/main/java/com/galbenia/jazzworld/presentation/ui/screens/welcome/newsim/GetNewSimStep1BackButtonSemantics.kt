/*
 * Sets a semantics block's content description to a fixed string, through one shared stateless
 * instance usable wherever a semantics lambda is expected.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class GetNewSimStep1BackButtonSemantics private constructor() : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "signupbuttonback"
    }

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val instance = GetNewSimStep1BackButtonSemantics()
    }
}
