/*
 * Draws the same ic_menu icon as ValreRenIconOmno: a 24 dp image, scaled to fit, fully opaque and
 * with no tint, exposed as a composable lambda.
 */
package app.playback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galbenia.jazzworld.AppResources

import dimens.dp

/**
 * As a singleton, the lambda value is created once and reused wherever it is passed as slot
 * content.
 */
object ValreRenIconRevamp {
    /**
     * With no description on the Image, accessibility reads the string set in the semantics
     * modifier, and mergeDescendants false keeps this node separate from its children.
     */
    val menuIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(AppResources.drawable.ic_menu),
            contentDescription = null,
            modifier = Modifier
                .size(dp(24))
                .semantics(
                    mergeDescendants = false,
                    properties = {
                        contentDescription = "dashboardburgermenuprofile"
                    },
                ),
            contentScale = ContentScale.Fit,
            alpha = 1.0f,
            colorFilter = null,
        )
    }
}
