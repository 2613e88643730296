/*
 * Accessibility block for a toggle row that writes the item's semanticsToggleTag into the node's
 * content description, and falls back to an empty string when the tag is null.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
class MyAccountToggleItemSemantics(private val accountItem: VasListItemModel) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = accountItem.semanticsToggleTag ?: ""
    }
}
