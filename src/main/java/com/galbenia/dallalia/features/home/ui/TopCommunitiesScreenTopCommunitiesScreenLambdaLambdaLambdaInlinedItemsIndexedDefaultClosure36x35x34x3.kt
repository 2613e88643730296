/*
 * Draws one row of a lazy list of communities. The row index picks a community from the captured
 * list, and CommunityWidget draws it with the join and click callbacks passed through unchanged.
 * Before drawing, the scope and index comparisons are folded into dirty flags so that Compose can
 * skip the row. Trace events are started and ended only while tracing is running.
 */
package com.galbenia.dallalia.features.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.CommunityWidget
import com.galbenia.dallalia.entity.Community

class TopCommunitiesScreenTopCommunitiesScreenLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure36x35x34x3(
    private val items: List<Community>,
    private val onJoinCommunity: (Community) -> Unit,
    private val onCommunityClick: (Community) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        var dirtyFlags = changedFlags
        if ((changedFlags and 6) == 0) {
            dirtyFlags = changedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        // When the caller has already set the index bits (mask 0x30), they are kept. Otherwise the
        // index is compared, adding 32 if it changed and 16 if it did not.
        if ((changedFlags and 0x30) == 0) {
            dirtyFlags = dirtyFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed.
        if (!composer.shouldExecute((dirtyFlags and 0x93) != 146, dirtyFlags and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            val function =
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
            traceEventStart(
                2039820996, dirtyFlags, -1, function
            )
        }
        // This throws if the index falls outside items.
        val community = items.get(index)
        composer.startReplaceGroup(1133884606)
        CommunityWidget(community, onJoinCommunity, onCommunityClick, composer, 0, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
