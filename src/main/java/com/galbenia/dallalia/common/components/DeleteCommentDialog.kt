package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Composable
import com.galbenia.dallalia.R

/** Asks before a comment or reply is deleted; the caller clears its pending delete from both callbacks. */
@Composable
fun DeleteCommentDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) = DeletePostDialog(onDismiss, onConfirm, R.string.delete_comment, R.string.delete_comment_message)
