/*
 * Wraps the complaint view model as a suspending callback that resets its state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import kotlinx.coroutines.CoroutineScope

internal class ComplainFormBackStateResetter(
    private val complaintViewModel: ComplaintViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the reset runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        complaintViewModel.resetState()
    }
}
