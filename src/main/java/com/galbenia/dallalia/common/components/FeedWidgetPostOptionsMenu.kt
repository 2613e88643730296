/*
 * Wraps PostOptionsDropdown as a composable function object whose visibility comes from
 * caller-owned MutableState flags. The menu's actions only flip those flags (report dialog, delete
 * confirmation) or forward share, so whichever code reads the same states renders the dialogs. A
 * Feed and the viewer's userId decide which entries appear.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galbenia.dallalia.entity.Feed

/**
 * Post options dropdown body for [FeedWidget].
 */
internal class FeedWidgetPostOptionsMenu(
    private val onShareClick: () -> Unit,
    /** Invoked before opening the report dialog; returns false to keep the dialog closed. */
    private val onBeforeReportClick: () -> Boolean,
    private val feed: Feed,
    private val userId: Int,
    private val showPostOptions: MutableState<Boolean>,
    private val showReportDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Report and delete split on authorship. For example, with feed.userId 7 and userId 3,
        // report shows and delete appears only when feed.isGroupModerator is true. With both ids
        // equal to 7, report hides and delete shows.
        PostOptionsDropdown(
            expanded = showPostOptions.value,
            onDismiss = {
                showPostOptions.value = false
            },
            onSaveClick = {},
            onShareClick = onShareClick,
            onReportClick = {
                if (onBeforeReportClick()) {
                    showReportDialog.value = true
                }
            },
            onNotInterestedClick = {},
            onBlockUserClick = {},
            showReportOption = feed.userId != userId,
            showDeleteOption = feed.userId == userId || feed.isGroupModerator,
            onDeleteClick = { showDeleteConfirm.value = true },
        )
    }
}
