/*
 * Sets a fixed content description on whatever semantics node it is applied to; as a stateless
 * object, one instance serves every use.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object CreditDebitJazzCashIconSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.contentDescription = "payviacredit/debitcardiconjazzcash"
    }
}
