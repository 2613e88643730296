package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.features.notifications.data.model.NotificationItem
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationUiState
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel

/**
 * Content lambda of the pull-to-refresh box; it draws the notification list and keeps the list
 * state, UI state and view model it was built with.
 */
internal class NotificationScreenNotificationScreenClosure14x1x6(
    private val listState: LazyListState,
    private val uiStateDelegate: State<NotificationUiState>,
    private val viewModel: NotificationViewModel
) : Function3<BoxScope, Composer, Int, Unit> {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke(
        pullToRefreshBoxScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Bits 0x11 of changed say whether the parameters are unchanged; when they are and the
        // composer is skipping, the whole group is reused without running the body.
        if ((changed and 0x11) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                1698086496,
                changed,
                -1,
                "com.galbenia.dallalia.features.notifications.ui.NotificationScreen.<anonymous>.<anonymous>.<anonymous> (NotificationScreen.kt:250)"
            )
        }
        val modifier = Modifier.fillMaxSize()
        val state = this.listState
        composer.startReplaceGroup(-1752887819)
        // The content lambda is rebuilt only when the state holder or the view model instance
        // changes, so LazyColumn gets the same lambda across recompositions.
        val invalid = composer.changed(this.uiStateDelegate) or (composer.changedInstance(
            this.viewModel
        ))
        val uiState = this.uiStateDelegate
        val viewModel = this.viewModel
        var `value`: kotlin.Any? = composer.rememberedValue()
        // Composer.Empty means nothing is remembered yet, which is the case on first composition.
        if (invalid || `value` === Composer.Empty) {
            `value` =
                { lazyColumn: LazyListScope ->
                    lazyListContent(
                        uiState,
                        viewModel,
                        lazyColumn
                    )
                }
            composer.updateRememberedValue(`value`)
        }
        // The remembered slot is untyped, so the lambda stored just above has to be cast back.
        @Suppress("UNCHECKED_CAST")
        val content = `value` as Function1<LazyListScope, Unit>
        // This closes the replace group opened before the remember, and must stay after it so the
        // slot layout matches.
        composer.endReplaceGroup()
        LazyColumn(
            modifier,
            state,
            null,
            false,
            null,
            null,
            null,
            false,
            null,
            content,
            composer,
            6,
            0x1fc
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * Builds one header item per section followed by that section's notifications, and a
         * trailing loading row when more are being fetched.
         */
        private fun lazyListContent(
            uiStateDelegate: State<NotificationUiState>,
            viewModel: NotificationViewModel,
            lazyColumn: LazyListScope
        ) {
            // The state is read inside the list builder, so each pass reflects the current grouped
            // notifications; an empty list yields no rows.
            for (section in uiStateOf(uiStateDelegate).groupedNotifications) {
                lazyColumn.item(
                    null,
                    null,
                    composableLambdaInstance(
                        1340900952,
                        true,
                        NotificationScreenNotificationScreenClosure14x1x6x1x1x1x1(section)
                    )
                )
                val items = section.items
                // Keys join index and id, so the same id at two positions still gets distinct
                // keys; for example index 3 and id 42 give "3_42".
                val keyFunction: (Int, NotificationItem) -> Any = { index, item -> itemKey(index, item) }
                @Suppress("UNCHECKED_CAST")
                lazyColumn.items(
                    items.size,
                    NotificationScreenNotificationScreenInvokeLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure14x1x6x6x5x4x1(
                        keyFunction,
                        items
                    ),
                    NotificationScreenNotificationScreenInvokeLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure14x1x6x6x5x4x2(
                        items
                    ),
                    composableLambdaInstance(
                        2039820996,
                        true,
                        NotificationScreenNotificationScreenInvokeLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure14x1x6x6x5x4x3(
                            items,
                            viewModel,
                            uiStateDelegate
                        )
                    ) as Function4<LazyItemScope, Int, Composer, Int, Unit>
                )
            }
            // The loading row comes after all sections, so it always sits at the end of the list.
            if (uiStateOf(uiStateDelegate).isLoadingMore) {
                lazyColumn.item(
                    null,
                    null,
                    `ComposableSingletons$NotificationScreenKt`.lambda_2
                )
            }
        }

        // Item key: position in the section plus the notification id.
        private fun itemKey(index: Int, item: NotificationItem): Any {
            return index.toString() + "_" + item.id
        }
    }
}
