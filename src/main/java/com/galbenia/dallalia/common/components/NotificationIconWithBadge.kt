package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeEntryPoint
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import dagger.hilt.android.EntryPointAccessors

/**
 * The notifications bell with the unread count of [DallaLiaNotificationBadgeEntryPoint]'s badge
 * manager on it; counts over 99 read "99+", and no badge shows at 0.
 */
@Composable
fun NotificationIconWithBadge(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val badgeManager = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, DallaLiaNotificationBadgeEntryPoint::class.java)
            .dallaLiaNotificationBadgeManager()
    }
    val unreadCount by badgeManager.unreadCount.collectAsState()
    Box(modifier = modifier.padding(8.dp)) {
        Icon(
            painter = painterResource(R.drawable.ic_notification),
            contentDescription = stringResource(R.string.notifications),
            modifier = Modifier.size(24.dp),
            tint = ComposeColor.Unspecified,
        )
        if (unreadCount > 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
                    .background(Color.error, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (unreadCount > 99) "99+" else unreadCount.toString(),
                    style = dallaLiaTypography.labelSmall.copy(fontSize = 9.sp),
                    color = Color.white,
                )
            }
        }
    }
}
