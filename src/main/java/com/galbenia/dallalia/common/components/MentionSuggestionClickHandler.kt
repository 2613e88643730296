/*
 * Binds one Mention to a selection callback, giving a no-argument click action that forwards it.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.Mention

internal class MentionSuggestionClickHandler(
    private val onSelect: (Mention) -> Unit,
    private val mention: Mention,
) : () -> Unit {
    override fun invoke() {
        onSelect(mention)
    }
}
