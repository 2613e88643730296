/*
 * Renders one row of a lazy list of strings by looking up the string at the row index and showing
 * it with a click handler. The handler wraps onClick and state and is kept in the composer's
 * remembered slot, so one instance is reused until either input changes.
 */
package app.submitcomplaint.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

class StringItemContent(
    private val items: List<String>,
    private val onClick: (SubcategoryItem, String) -> Unit,
    private val state: State<*>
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

        // Masking with 147 keeps bits 1, 2, 16 and 128, and only 146 (2+16+128) lets shouldExecute
        // skip. For example, flags 20 (scope changed, index unchanged) mask to 16 and force the
        // row to run.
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
            localComposer.startReplaceGroup(1156802295)
            // Both changed calls run on every pass because this or does not short-circuit.
            val isChanged = localComposer.changed(onClick).or(localComposer.changed(state))
            val result = localComposer.rememberedValue()
            val isEmpty: Boolean
            // Composer.Empty means nothing is stored yet, as on a row's first composition, so a
            // new handler is built then too.
            if (!isChanged && result !== Composer.Empty) {
                isEmpty = false
            } else {
                isEmpty = true
            }
            var updatedResult: Any? = result
            if (isEmpty) {
                val wrappedFun = SubcategoryClickHandler(
                    onClick = onClick,
                    state = state
                )
                localComposer.updateRememberedValue(wrappedFun)
                updatedResult = wrappedFun
            }
            @Suppress("UNCHECKED_CAST")
            showStringItem(
                title = item,
                onClick = updatedResult as (SubcategoryItem) -> Unit,
                composer = localComposer,
                i = 0
            )
            localComposer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        localComposer.skipToGroupEnd()
    }

}
