/*
 * Runs as a suspend block that records the chosen menu entry in the shared islamicMenuModel state
 * and then hands the same entry to onIslamicMenuSelected together with the context, view model and
 * permission launcher; the scope argument is not used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import kotlinx.coroutines.CoroutineScope

internal class FaithMainScreenFaithMainUiOnIslamicMenuClickClosure1x1(
    private val islamicMenu: IslamicModel,
    private val context: Context,
    private val faithViewModel: FaithViewModel,
    private val launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val islamicMenuModel: MutableState<IslamicModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is written before the handler runs, so it already holds the new selection
        // while the handler executes.
        islamicMenuModel.value = islamicMenu

        onIslamicMenuSelected(context, faithViewModel, islamicMenu, launcherMultiplePermissions)
    }
}
