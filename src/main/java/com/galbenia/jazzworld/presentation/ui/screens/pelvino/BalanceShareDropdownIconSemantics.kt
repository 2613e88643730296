/*
 * Supplies a semantics block that sets the dropdown icon's content description to the localized
 * text from AppStrings.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import strings.AppStrings

internal object BalanceShareDropdownIconSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = AppStrings.dropdownIconDescription()
    }
}
