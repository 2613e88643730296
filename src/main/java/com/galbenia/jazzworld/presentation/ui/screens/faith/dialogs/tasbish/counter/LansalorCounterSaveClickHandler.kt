/*
 * Adapts a save action to a no-argument callback: each invocation forwards the two models fixed at
 * construction, nulls included, to LansalorCounterViewModel.saveLansalor.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
internal class LansalorCounterSaveClickHandler(
    private val viewModel: LansalorCounterViewModel, // Constructor parameter
    private val lansalorModel: LansalorModel?,
    private val lansalorServerModel: LansalorServerModel?
) : () -> Unit {
    // Implementation of the invoke method from Function0
    override fun invoke() {
        viewModel.saveLansalor(lansalorModel, lansalorServerModel)
    }
}
