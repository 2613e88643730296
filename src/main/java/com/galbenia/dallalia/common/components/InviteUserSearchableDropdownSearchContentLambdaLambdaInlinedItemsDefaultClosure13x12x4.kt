/*
 * Renders one row of a lazy list of search results. It looks up the participant at the given
 * index, keeps a click handler remembered across recompositions, and draws DropdownUserItem marked
 * selected when the participant's userId is in selectedUserIds. The composer's changed flags
 * decide whether the row recomposes or skips to the end of its group.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.entity.CircleParticipant

class InviteUserSearchableDropdownSearchContentLambdaLambdaInlinedItemsDefaultClosure13x12x4(
    private val items: List<CircleParticipant>,
    private val onUserSelected: (CircleParticipant) -> Unit,
    private val selectedUserIds: Set<Any?>,
) :
    @Composable
    (LazyItemScope, Int, Composer, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Track which inputs changed so the item can be skipped when nothing did
        var dirty: Int
        // When the caller left the scope bits unset, this asks the composer whether scope changed;
        // index is checked the same way below.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs only when shouldExecute allows it; otherwise the else path skips the whole
        // group.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val obj: CircleParticipant = items.get(index)
            composer.startReplaceGroup(103781451)
            composer.startReplaceGroup(-689386444)
            // The handler is rebuilt only when onUserSelected or the participant changed, or on
            // first composition when nothing is remembered yet.
            val inputsChanged: Boolean = composer.changed(onUserSelected) or composer.changed(obj)
            var remembered = composer.rememberedValue()
            if (inputsChanged || remembered == Composer.Empty) {
                remembered = InviteUserSearchResultClickHandler(onUserSelected, obj)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceGroup()
            DropdownUserItem(
                obj,
                remembered as () -> Unit,
                null,
                selectedUserIds.contains(obj.userId),
                composer,
                0,
                4
            )
            // This closes the outer group opened above; starts and ends must pair in order.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
