/*
 * Semantics block that sets the node's content description to the item's semanticsToggleTag, and
 * uses an empty string when the tag is null.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
class MyAccountNormalItemSemantics(private val accountItem: VasListItemModel) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = accountItem.semanticsToggleTag ?: ""
    }
}
