/*
 * Renders one row of a lazy list as a composable lambda with a `LazyItemScope` receiver. It takes
 * a row index and draws the card for `items[index]`, passing the current selected position and a
 * start handler built for that row.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse

// Content of one row of the tune list: draws the card for the tune at the given index.
class JazzTuneListItemContent(
    private val items: List<EvsaVioModel>,
    private val selectedPosition: MutableState<Int>,
    private val evsaVioResponse: EvsaVioResponse,
    private val onStart: (EvsaVioModel) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The `scope` receiver is unused; only `index` picks the row.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // `index` must lie within `items`' bounds. The same `selectedPosition` state goes to both
        // the reader and the handler, and a new handler is built on each call.
        evsaVioListCard(
            readSelectedPosition(selectedPosition),
            index,
            items[index],
            JazzTuneRowStartHandler(
                evsaVioResponse,
                index,
                onStart,
                selectedPosition
            )
        )
    }
}
