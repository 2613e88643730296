/*
 * Wraps a fixed list of sehr/iftar models as a LazyListScope builder, so it can be passed as a
 * lazy list's content lambda.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.saher_iftar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
// Content of the scrollable list: one row per sehr/iftar entry
internal class SaherIftarTimingDialogSaherIftarTimingDialogClosure3x1x1x1x1(
    val sehrAftarList: List<SehrAftarModel>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumnScope: LazyListScope) {
        // Rows keep list order; an empty list adds no rows, and with no key given, rows are
        // tracked by position.
        lazyColumnScope.items(sehrAftarList) { item ->
            SaherIftarItem(item)
        }
    }
}
