/*
 * Keeps fixed composable lambdas for a members screen as vals on one object, so each is created
 * once and shared by every caller. They cover icons, a search label and a loading row for a lazy
 * list. None reads parameters or state, so they render the same every time they are called.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

internal object `ComposableSingletons$CommunityMembersScreenKt` {
    /**
     * The white tint overrides the drawable's own colors, and the icon is shrunk to 16 dp.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.sp_ic_arrow_back), contentDescription = "Back", tint = Color.White, modifier = Modifier.size(16.dp))
    }

    /**
     * The label text is read from string resources, so it follows the device locale, and it is
     * styled with the app typography's labelMedium.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Text(text = stringResource(R.string.search_users), style = dallaLiaTypography.labelMedium)
    }

    /**
     * Color.Unspecified applies no tint, so the drawable keeps its own colors at 24 dp.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.sp_ic_search), contentDescription = "Search", tint = Color.Unspecified, modifier = Modifier.size(24.dp))
    }

    /**
     * The Box fills the row width and centers the indicator inside 16 dp of padding.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Sets 24 dp explicitly, unlike the other loading rows, which use the indicator's
            // default size.
            LoadingIndicator(size = 24.dp)
        }
    }
}
