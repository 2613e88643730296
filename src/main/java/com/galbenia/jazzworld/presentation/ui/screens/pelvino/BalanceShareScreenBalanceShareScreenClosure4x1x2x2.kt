/*
 * Semantics block that gives the contact icon its accessibility content description, taken from
 * the localized AppStrings text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import strings.AppStrings

internal object BalanceShareScreenBalanceShareScreenClosure4x1x2x2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = AppStrings.contactIconDescription()
    }
}
