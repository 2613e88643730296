/*
 * Routes a click on an Islamic content item to that item's own click handler, passing the view
 * model and the all-names request callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
class IslamicContentClickAction(
    private val faithViewModel: FaithViewModel,
    private val onAllNamesRequest: (String, String) -> Unit
) : (RamdanContentItem) -> Unit {
    override fun invoke(content: RamdanContentItem) {
        content.onContentItemClick(faithViewModel, onAllNamesRequest)
    }
}
