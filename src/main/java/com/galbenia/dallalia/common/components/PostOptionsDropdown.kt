package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Dropdown menu with the options for a post.
 *
 * @param expanded Whether the menu is visible.
 * @param onDismiss Called when the menu should be closed.
 * @param onSaveClick Not used by this menu.
 * @param onShareClick Called when the user taps "Share".
 * @param onReportClick Called when the user taps "Report".
 * @param onNotInterestedClick Not used by this menu.
 * @param onBlockUserClick Not used by this menu.
 * @param showReportOption Whether "Report" shows (default true).
 * @param showDeleteOption Whether "Delete" shows (default false).
 * @param onDeleteClick Called when the user taps "Delete".
 * @param modifier Modifier for the dropdown container.
 */
@Composable
fun PostOptionsDropdown(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    onNotInterestedClick: () -> Unit,
    onBlockUserClick: () -> Unit,
    showReportOption: Boolean = true,
    showDeleteOption: Boolean = false,
    onDeleteClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val dropdownShape = RoundedCornerShape(10.dp)

    // The clip uses the same 10dp radius as the menu shape, so the background paints inside the
    // rounded corners instead of as a square behind them. The offset places the menu 10dp left of
    // and 8dp below its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.dropdownBackground)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        offset = DpOffset((-10).dp, 8.dp),
        shape = dropdownShape
    ) {

        // Every item calls onDismiss before its own callback, so the menu closes even when the
        // callback opens a new screen or dialog. Share is always shown and is always first.
        DropdownMenuItem(
            text = {
                OptionRow(
                    icon = R.drawable.ic_posts_share,
                    label = stringResource(R.string.post_menu_share)
                )
            },
            onClick = { onDismiss(); onShareClick() },
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        )

        // Report and Delete use a 0dp top padding, so each row adds only 4dp below itself. The gap
        // after Share (4dp bottom) is therefore not doubled when the rows stack.
        if (showReportOption){
            DropdownMenuItem(
                text = {
                    OptionRow(
                        icon = R.drawable.ic_report_flag,
                        label = stringResource(R.string.post_menu_report)
                    )
                },
                onClick = { onDismiss(); onReportClick() },
                contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp)
            )
        }

        // Delete comes last, and only when the caller asks for it (off by default). Its error
        // colour marks it as the destructive choice.
        if (showDeleteOption) {
            DropdownMenuItem(
                text = {
                    OptionRow(
                        icon = R.drawable.ic_delete_post,
                        label = stringResource(R.string.post_menu_delete),
                        color = Color.error_toast
                    )
                },
                onClick = { onDismiss(); onDeleteClick() },
                contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp)
            )
        }
    }
}

/**
 * One colour tints both the icon and the label so they always match. It defaults to the theme text
 * colour.
 */
@Composable
private fun OptionRow(
    @DrawableRes icon: Int,
    label: String,
    color: androidx.compose.ui.graphics.Color = Color.textColor
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon has no content description because the label next to it already names the
        // action for screen readers.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(20.dp)
        )
        // Fixed 12dp gap between the 20dp icon and the label, so labels line up across rows.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = label,
            style = dallaLiaTypography.labelSmall,
            color = color
        )
    }
}
