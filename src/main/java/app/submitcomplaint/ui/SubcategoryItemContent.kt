/*
 * Renders one row of a lazy list of SubcategoryItem values. It takes the item at the row index,
 * logs it and shows it through showComplaintItem with onItemClick passed straight through. No
 * handler is remembered here, and the row is skipped when its change flags allow.
 */
package app.submitcomplaint.ui

import app.util.AppLogger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

class SubcategoryItemContent(
    private val items: List<SubcategoryItem>,
    private val onItemClick: (SubcategoryItem) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var localItemScope = p1
        val i = p2
        var localComposer = p3
        var localInt = p4
        // Compose change flags: scope (bits 2/4) and index (bits 16/32)
        if ((p4 and 6) == 0) {
            localInt = p4 or if (localComposer.changed(localItemScope)) 4 else 2
        }

        if ((localInt and 48) == 0) {
            localInt = localInt or if (localComposer.changed(i)) 32 else 16
        }

        // Only masked flags of 146 allow a skip. For example, flags 34 (scope unchanged, index
        // changed) mask to 2 and force the row to run.
        if (localComposer.shouldExecute((localInt and 147) != 146, localInt and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    localInt,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Throws IndexOutOfBoundsException when the index passes the end of items.
            val item = items[i]
            localComposer.startReplaceGroup(-1516087595)
            // Logs on every pass that is not skipped, so one row can log many times across
            // recompositions.
            AppLogger.log("TAG_SUBMIT_COMPLAINT", "item:$item")
            showComplaintItem(item = item, onItemClick = onItemClick, composer = localComposer, i = 0)
            localComposer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        localComposer.skipToGroupEnd()
    }

}
