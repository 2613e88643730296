package com.galbenia.dallalia.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color

@Composable
fun TopHeader(
    /**
     * Callback triggered when the back arrow is clicked.
     */
    onBackClick: (() -> Unit)? = null,

    /**
     * Callback triggered when the close (X) button is clicked.
     */
    onCloseClick: (() -> Unit)? = null,

    /**
     * Controls the visibility of the back arrow button.
     */
    backButtonVisible: Boolean = true,

    /**
     * Controls the visibility of the X (close) button.
     * Only used when [trailingContent] is null.
     */
    closeButtonVisible: Boolean = false,

    /**
     * Controls the visibility of the branding logo.
     */
    logoVisible: Boolean = true,

    /**
     * Alignment of the logo. Defaults to [LogoAlignment.CENTER].
     */
    logoAlignment: LogoAlignment = LogoAlignment.CENTER,

    /**
     * The width of the logo.
     */
    logoWidth: Dp = 100.dp,

    /**
     * The height of the logo.
     */
    logoHeight: Dp = 16.dp,

    /**
     * The background color of the header. Defaults to [Color.bgPurple].
     */
    backgroundColor: androidx.compose.ui.graphics.Color = Color.bgPurple,
    modifier: Modifier = Modifier,

    /**
     * Optional custom content to display at the end (Trailing). 
     * If null, falls back to the standard Close (X) button based on [closeButtonVisible].
     */
    trailingContent: (@Composable RowScope.() -> Unit)? = null
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor
    ) {
        // statusBarsPadding comes before height, so the row keeps a full 64.dp below the
        // status-bar inset, and the Surface colour extends behind the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(64.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading: Back Button
            if (backButtonVisible) {
                // With a null onBackClick, the button still shows and takes clicks but does
                // nothing.
                IconButton(onClick = { onBackClick?.invoke() }) {
                    Icon(
                        painter = painterResource(R.drawable.arrow_left),
                        contentDescription = null,
                        tint = Color.darkPurple,
                        modifier = Modifier.size(20.dp)
                    )
                }
            } else {
                // Reserves the back button's 48.dp touch-target width, so the logo does not shift
                // when the back button is hidden.
                Spacer(Modifier.width(48.dp))
            }

            // A leading weighted spacer centers the logo when its alignment is CENTER
            if (logoAlignment == LogoAlignment.CENTER) {
                // This spacer and the one after the logo split the free width equally, centring
                // the logo between the leading and trailing slots. With START, only the trailing
                // spacer remains and the logo sits right after the leading slot.
                Spacer(Modifier.weight(1f))
            }

            if (logoVisible) {
                Image(
                    painter = painterResource(R.drawable.logo_header),
                    contentDescription = null,
                    modifier = Modifier.width(logoWidth).height(logoHeight)
                )
            }

            // Always present, so the trailing slot stays at the end even when the logo is hidden.
            Spacer(Modifier.weight(1f))

            // Trailing: Custom Content or Standard Close (X)
            trailingContent?.invoke(this) ?: run {
                // Reached only when trailingContent is null, because invoke returns Unit rather
                // than null. Custom content therefore always replaces the close button, whatever
                // closeButtonVisible is.
                if (closeButtonVisible) {
                    IconButton(onClick = { onCloseClick?.invoke() }) {
                        Icon(
                            painter = painterResource(R.drawable.x_close),
                            contentDescription = null,
                            tint = Color.darkPurple,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                } else {
                    // This spacer handles the case where no right-side button is defined
                    Spacer(Modifier.width(48.dp))
                }
            }
        }
    }
}
