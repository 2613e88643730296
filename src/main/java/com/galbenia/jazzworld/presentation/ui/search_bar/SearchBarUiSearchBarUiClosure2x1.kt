/*
 * A suspend effect body that starts a search list refresh on the IO dispatcher through the
 * captured scope. When that job ends, it logs the size of the dashboard search list, then focuses
 * the search field and shows the keyboard. Because launch returns at once, the focus and keyboard
 * calls do not wait for the refresh to finish.
 */
package com.galbenia.jazzworld.presentation.ui.search_bar

import android.content.Context
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.util.AppLogger
import app.util.RootValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search.SearchRepository

internal class SearchBarUiSearchBarUiClosure2x1(
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // Refreshes the search list on the captured scope, not on the effect's own scope
        scope.launch(Dispatchers.IO) {
            SearchRepository.refreshSearchList(context)
        }.invokeOnCompletion {
            val dashboardList = RootValues.getInstance().dashbaordSearchList
            AppLogger.log(
                "TAG_SEARCH",
                "SearchBarUi invokeOnCompletion: RootValues.getInstance().dashbaordSearchList:${dashboardList?.size}"
            )
        }
        focusRequester.requestFocus()
        // If no keyboard controller is available, focus is still requested but no keyboard is
        // shown.
        keyboardController?.show()
    }
}
