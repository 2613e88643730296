package com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block of the PIN/PUK dialog that sets no properties.
 */
@Suppress("FunctionName")
internal object PinkPukDialogInnerEmptySemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Left empty on purpose; a semantics block is still required at the call site.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
