/*
 * Draws the cross icon that closes the filter bottom sheet, tinted with the app's icon tint color
 * and labeled with the localized close string for accessibility. The bottom sheet singletons wrap
 * it as the close icon.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

internal object FilterFeedCloseIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.sp_ic_cross),
            contentDescription = stringResource(R.string.close),
            tint = Color.iconTint,
        )
    }
}
