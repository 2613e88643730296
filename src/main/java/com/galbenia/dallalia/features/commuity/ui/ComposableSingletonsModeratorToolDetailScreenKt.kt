/*
 * Holds one shared composable lambda, created once when the object is initialized, so the detail
 * screen can reuse the same instance and needn't build a new one.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color

object ComposableSingletonsModeratorToolDetailScreenKt {
    // Back arrow icon shown in the top bar
    internal val lambda_1: @Composable () -> Unit

    /**
     * The init block gives the val its only value, when the object is first loaded.
     */
    init {
        // The icon is 19 dp square and tinted with the theme text color, and the back string gives
        // screen readers a label.
        lambda_1 = {
            Icon(
                painter = painterResource(AppResources.drawable.sp_ic_arrow_back),
                contentDescription = stringResource(AppResources.string.back),
                modifier = Modifier.size(19.dp),
                tint = Color.textColor,
            )
        }
    }
}
