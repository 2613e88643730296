package com.galbenia.dallalia.common.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

/** Asks before a post (or, with the comment strings, a comment) is deleted; the caller hides it from both callbacks. */
@Composable
fun DeletePostDialog(
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    title: Int = R.string.delete_post_title,
    message: Int = R.string.delete_post_message,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color.dialogBackgroundColor,
        title = { Text(stringResource(title), color = Color.textColor) },
        text = { Text(stringResource(message), color = Color.textColor) },
        confirmButton = {
            TextButton(onClick = onDelete) { Text(stringResource(R.string.post_menu_delete), color = Color.offlineRed) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel), color = Color.textColor) }
        }
    )
}
