package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The offline strip shown above a feed while the network is lost, with a retry action. Nothing
 * is drawn while [visible] is false.
 */
@Composable
fun NoInternetBanner(
    visible: Boolean,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!visible) return
    Row(
        modifier = modifier
            .background(Color.error)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.no_internet_check_network),
            style = dallaLiaTypography.labelSmall,
            color = Color.white,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = stringResource(R.string.retry),
            style = dallaLiaTypography.labelSmall,
            color = Color.white,
            modifier = Modifier
                .clickable(onClick = onRetry)
                .padding(start = 12.dp),
        )
    }
}
