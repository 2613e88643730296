package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block of the top bar.
 */
internal object JazzCashContactTopBarEmptySemantics : Function1<SemanticsPropertyReceiver, Unit>
{
    /**
     * Empty semantics block; it adds no properties to the top bar.
     */
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
    }
}
