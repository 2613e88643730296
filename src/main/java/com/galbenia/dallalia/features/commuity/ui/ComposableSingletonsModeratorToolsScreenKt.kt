/*
 * Keeps a single composable lambda for the tools screen, built once in the object's init block and
 * reused wherever it is referenced.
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

object ComposableSingletonsModeratorToolsScreenKt {
    // Back arrow icon shown in the top bar
    internal val lambda_1: @Composable () -> Unit

    /**
     * The val is assigned here exactly once, at object initialization.
     */
    init {
        // Draws the back arrow at 19 dp, tinted with the theme text color, with the back string as
        // its accessibility label.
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
