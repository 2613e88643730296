/*
 * Supplies one composable body, a vertically and horizontally centered column holding a 50-unit
 * scaled LoaderGif, which LoadingDialog passes to its Dialog.
 */
package app.startup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import dimens.scaledSize

object LoadingDialogComposables {
    val loadingLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoaderGif(size = scaledSize(50))
        }
    }
}
