package com.galbenia.dallalia.common.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

/** Asks before a comment or reply is deleted; the caller clears its pending delete from both callbacks. */
@Composable
fun DeleteCommentDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color.dialogBackgroundColor,
        title = { Text(stringResource(R.string.delete_comment), color = Color.textColor) },
        text = { Text(stringResource(R.string.delete_comment_message), color = Color.textColor) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.post_menu_delete), color = Color.offlineRed) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel), color = Color.textColor) }
        }
    )
}
