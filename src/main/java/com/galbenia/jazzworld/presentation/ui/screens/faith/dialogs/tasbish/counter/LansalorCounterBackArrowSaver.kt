/*
 * Reads a counter dialog's title, bounds and set count from Compose State when invoked, saves them
 * as a LansalorModel through FaithViewModel.addLansalor, then dismisses.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

import android.content.Context
import androidx.compose.runtime.State
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithViewModel
import app.util.AppLogger

internal class LansalorCounterBackArrowSaver(
    private val faithViewModel: FaithViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val lansalorSet: State<Int>,
    private val lansalorTitle: State<String>,
    private val minValue: State<Float>,
    private val maxValue: State<Float>
) : () -> Unit {
    override fun invoke() {
        AppLogger.log("TAG_TASBEEHSET", "LansalorCounterDialog: ${lansalorSet.value}")
        // State is read at invoke time, not at construction; Float bounds are truncated by toInt,
        // so a max of 33.9 becomes "33", while the set count is stringified unchanged.
        val lansalorModel = LansalorModel(
            lansalorTitle.value,
            maxValue.value.toInt().toString(),
            minValue.value.toInt().toString(),
            lansalorSet.value.toString(),
            true
        )
        faithViewModel.addLansalor(lansalorModel, context)
        // Dismisses only after addLansalor returns, so a throw there leaves the dialog open.
        onDismiss()
    }
}
