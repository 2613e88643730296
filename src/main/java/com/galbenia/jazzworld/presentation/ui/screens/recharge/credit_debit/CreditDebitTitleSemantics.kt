/*
 * Assigns a constant content description to the semantics receiver it is given; the object holds
 * no state, so the same instance can be reused.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object CreditDebitTitleSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.contentDescription = "payviacredit/debitcardtexttitle"
    }
}
