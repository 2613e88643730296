/*
 * Draws one lazy-list row. invoke forwards to renderItem, which adds scope and index change state
 * to the flags. It then either looks up the item at index and shows it through showComplaintItem
 * with onItemClick, or skips the group.
 */
package app.complaint

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

class SubcategoryItemContent(
    private val items: List<SubcategoryItem>,
    private val onItemClick: (SubcategoryItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var localChanged = changed

        // Record whether scope and index changed unless the caller already supplied that state
        if (changed and 6 == 0) {
            // With changed = 0, a changed scope makes localChanged 4 and an unchanged scope makes
            // it 2.
            val shift = if (composer.changed(scope)) 4 else 2
            localChanged = changed or shift
        }

        // Same check for index, using mask 48 and values 32 or 16, so index state passed in by the
        // caller is kept.
        if (changed and 48 == 0) {
            val shift = if (composer.changed(index)) 32 else 16
            localChanged = localChanged or shift
        }

        // With changed = 0 and both values unchanged, localChanged is 18; 18 and 147 is 18, not
        // 146, so the body runs.
        if (composer.shouldExecute(localChanged and 147 != 146, localChanged and 1)) {

            if (isTraceInProgress()) {
                traceEventStart(802480018, localChanged, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }

            // Throws if index is outside items.
            val item = items[index]

            composer.startReplaceGroup(735373360)
            showComplaintItem(item, onItemClick, composer, 0)
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }

        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(scope, index, composer, changed)
    }
}
