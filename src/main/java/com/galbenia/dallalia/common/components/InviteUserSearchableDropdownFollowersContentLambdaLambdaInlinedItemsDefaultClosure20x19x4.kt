/*
 * Draws one row of a lazy list of circle participants. It takes the participant at the given index
 * and shows it with DropdownUserItem, marked selected when its userId is in selectedUserIds, and
 * each click reports that participant through onUserSelected. Change bits for the scope and the
 * index decide whether the row body runs or is skipped.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.entity.CircleParticipant

class InviteUserSearchableDropdownFollowersContentLambdaLambdaInlinedItemsDefaultClosure20x19x4(
    private val items: List<CircleParticipant>,
    private val onUserSelected: (CircleParticipant) -> Unit,
    private val selectedUserIds: Set<String>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        var `$dirty` = `$changed`
        // When the caller sent no status for the scope, the composer is asked: 0x4 marks it
        // changed and 0x2 unchanged. The index uses 0x20 and 0x10 the same way.
        if (`$changed` and 0x6 == 0) {
            `$dirty` = `$dirty` or
                    if (`$composer`.changed(`$this$items`)) 0x4 else 0x2
        }
        if (`$changed` and 0x30 == 0) {
            `$dirty` = `$dirty` or
                    if (`$composer`.changed(index)) 0x20 else 0x10
        }
        // The body runs unless the masked bits equal 0x92. With $changed 0 and nothing changed,
        // $dirty is 0x12, which is not 0x92, so the row still recomposes; skipping needs the
        // caller to set 0x80.
        if (`$composer`.shouldExecute(`$dirty` and 0x93 != 0x92, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val user = items[index]
            // Passing 0 as $changed gives DropdownUserItem no change information about its
            // arguments.
            DropdownUserItem(
                user = user,
                onClick = { onUserSelected(user) },
                isSelected = selectedUserIds.contains(user.userId),
                `$composer` = `$composer`,
                `$changed` = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the row that was emitted earlier.
            `$composer`.skipToGroupEnd()
        }
    }
}
