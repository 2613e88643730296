/*
 * Runs as a suspend block given a coroutine scope, which it ignores, and asks the view model to
 * load every name for the popup data's requestKey.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.ninetynine_name

import kotlinx.coroutines.CoroutineScope

// Requests the names list for the popup's data.
internal class NinetyNineNamePopupNinetyNineNamePopUpClosure1x1(
    private val viemodel: NinetyNameViemodel,
    private val ninePopupData: NinePopupData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viemodel.fetchAllNames(ninePopupData.requestKey)
    }
}
