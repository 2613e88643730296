/*
 * Builds one shared composable that loads a drawable resource, sizes it to
 * DimensionResources.toDp(22) and labels it with a fixed description string.
 */
package app.dialog.humburger

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.galbenia.jazzworld.R
import dimens.DimensionResources

object HumBurgerSingletons {
    /** Close-button icon of the hamburger dialog. */
    val lambda: @Composable () -> Unit = {
        val painter = R.drawable.close_btn.run {
            painterResource(this)
        }
        val modifier = Modifier.size(DimensionResources.toDp(22))
        val contentDescription = "hamburgericoncrossbutton"
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier.semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
            },
        )
    }
}
