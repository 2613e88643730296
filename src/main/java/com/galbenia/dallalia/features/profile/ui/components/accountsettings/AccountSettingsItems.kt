package com.galbenia.dallalia.features.profile.ui.components.accountsettings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog

/** One row of the account settings menu: icon, title and, when [showArrow], a trailing arrow. */
@Composable
fun SettingsItemRow(
    @DrawableRes iconRes: Int,
    title: String,
    titleColor: androidx.compose.ui.graphics.Color = Color.textColor,
    showArrow: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp), tint = titleColor)
        Text(text = title, style = dallaLiaTypography.labelSmall.copy(color = titleColor), modifier = Modifier.weight(1f))
        if (showArrow) {
            Icon(
                painter = painterResource(AppResources.drawable.sp_ic_arrow_back),
                contentDescription = null,
                modifier = Modifier.size(14.dp).rotate(180f),
                tint = Color.textColor,
            )
        }
    }
}

/** The line between the menu and the delete-account row. */
@Composable
fun SettingsDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, thickness = 1.dp, color = Color.bottomDivider.copy(alpha = 0.3f))
}

/** Asks before logging out. */
@Composable
fun LogoutConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AudioCircleConfirmDialog(
        title = stringResource(AppResources.string.logout_confirm_title),
        description = stringResource(AppResources.string.logout_confirm_message),
        confirmButtonText = stringResource(AppResources.string.logout_confirm_action),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

/** Asks before deleting the account. */
@Composable
fun DeleteAccountConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AudioCircleConfirmDialog(
        title = stringResource(AppResources.string.delete_account_confirm_title),
        description = stringResource(AppResources.string.delete_account_confirm_message),
        confirmButtonText = stringResource(AppResources.string.delete_account_confirm_action),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}
