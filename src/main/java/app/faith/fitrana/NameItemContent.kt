/*
 * Renders one row of a lazy list of names. After the change-mask check on scope and index, it
 * takes the Name at index and draws it with NameCardItem inside its own replace group.
 */
package app.faith.fitrana

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name

/**
 * Lazy list item content that draws one card per [Name].
 */
class NameItemContent(
    private val names: List<Name>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Zero scope bits mean the caller gave no stability info, so the scope is compared here;
        // the index uses mask 48 with 32 or 16 in the same way.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                802480018, dirty, -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
            )
        }
        // Throws if index is outside names.
        val name = names[index]
        composer.startReplaceGroup(-1522890351)
        // Passing 0 leaves NameCardItem to compare name itself.
        NameCardItem(name, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        renderItem(scope, index, composer, changed)
}
