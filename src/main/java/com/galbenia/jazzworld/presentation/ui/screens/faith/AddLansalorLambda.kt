package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

/**
 * Adds a lansalor from the popular list, replacing an existing one with the same title.
 */
class AddLansalorLambda(
    private val lansalorModel: com.galbenia.jazzworld.data.appmodels.islamic.LansalorModel,
    private val viewModel: FaithViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    /**
     * Replaces the lansalor with the same title in place, or appends it if no title matches. The
     * lansalor is persisted once either way.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        AppLogger.debug("TAG_TASBEEHSET", "addMyLansalorFromPopularList: lansalorModel:$lansalorModel")
        if (viewModel.getLansalorList().isNotEmpty()) {
            var isItemExist = false
            val size = viewModel.getLansalorList().size
            var x = 0
            while (x < size) {
                // Titles match ignoring case. Only the first match is replaced, so the list keeps
                // its size and order.
                if (lansalorModel.title.equals(viewModel.getLansalorList()[x].title, ignoreCase = true)) {
                    isItemExist = true
                    viewModel.getLansalorListState().set(x, lansalorModel)
                    viewModel.persistLansalorAndRefresh(lansalorModel, context)
                    break
                }
                x++
            }
            // Reached only when the scan found no title match.
            if (!isItemExist) {
                viewModel.getLansalorListState().add(lansalorModel)
                viewModel.persistLansalorAndRefresh(lansalorModel, context)
            }
        } else {
            viewModel.getLansalorListState().add(lansalorModel)
            viewModel.persistLansalorAndRefresh(lansalorModel, context)
        }
    }
}
