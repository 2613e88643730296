/*
 * Renders one row of the reposters list for a given index. It reads the item as a User, decides
 * whether that user is someone other than the current user, and gives a ReposterRow a follow
 * action and a row-click action. Both actions are stored in the composer's remembered slots and
 * are rebuilt only when their inputs change, so otherwise recomposition reuses the same callback
 * instances. Change tracking on the scope and index lets the whole row be skipped when the
 * composer allows it.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel

class RepostersBottomSheetRepostersBottomSheetInvokeLambdaLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure3x11x10x9x8x7x3(
    private val items: List<Any>,
    private val viewModel: RepostersViewModel,
    private val onDismiss: () -> Unit,
    private val onNavigateToUser: (Int) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Dirty flags for the scope and index arguments
        var dirty = changed
        // When the caller gives no state for the scope (bits 1 and 2 clear), the composer compares
        // it: 4 means it changed, 2 means it did not.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(lazyItemScope)) 4 else 2)
        }
        // The index uses bits 16 and 32 in the same way; for example, changed=0 with both
        // arguments unchanged gives dirty=2|16=18.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }

        // With dirty=18, 18 and 0x93 is 18, not 146, so the body runs; bit 0 of dirty is passed as
        // the second argument.
        if (composer.shouldExecute((dirty and 0x93) != 146, (dirty and 1))) {

            if (isTraceInProgress()) {
                traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }

            // The index must be within items, and the item must be a User or the cast throws.
            val user = items[index] as User
            composer.startReplaceGroup(-2089591643)
            // A null current user id counts every row as another user.
            val isOtherUser = viewModel.currentUserId == null || user.id != viewModel.currentUserId

            composer.startReplaceGroup(71152140)
            // The follow action captures both viewModel and user, so a new ToggleFollowAction is
            // remembered when either one changes.
            val followChanged = composer.changedInstance(viewModel) or composer.changed(user)
            var rememberedFollow = composer.rememberedValue()
            if (followChanged || rememberedFollow == Composer.Empty) {
                rememberedFollow = ToggleFollowAction(viewModel, user)
                composer.updateRememberedValue(rememberedFollow)
            }
            val followAction = rememberedFollow as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(71155093)
            // The navigate action is rebuilt when either callback or the user changes, so a click
            // never uses stale callbacks.
            val navigateChanged = composer.changed(onDismiss) or composer.changed(onNavigateToUser) or
                composer.changed(user)
            var rememberedNavigate = composer.rememberedValue()
            if (navigateChanged || rememberedNavigate == Composer.Empty) {
                rememberedNavigate = NavigateAfterDismissAction(onDismiss, onNavigateToUser, user)
                composer.updateRememberedValue(rememberedNavigate)
            }
            val navigateAction = rememberedNavigate as () -> Unit
            composer.endReplaceGroup()

            ReposterRow(
                user = user,
                isOtherUser = isOtherUser,
                onFollowClick = followAction,
                onRowClick = navigateAction,
                composer = composer,
                changed = 0,
            )

            // Closes the group opened before the remembered actions; each start needs exactly one
            // matching end.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skip leaves the previously composed row in place.
            composer.skipToGroupEnd()
        }
    }
}
