/*
 * Supplies the composable lambdas for this tab screen. Each lambda is built once, when the object
 * first initialises, and stored in a property, so every caller shares the same instance. Only the
 * loading-item lambda is reachable from outside, through its getter. The two RowScope lambdas each
 * render the bold text "Retry".
 */
package app.ecommerce.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dimens.scaledDp
import app.widgets.customBoldText

object ECommerceComposables {

    private val retryButtonLambda: @Composable RowScope.() -> Unit = {
        customBoldText(
            text = "Retry",
        )
    }

    /**
     * Returns the stored loading lambda rather than building a new one, so list items that use it
     * all get the same lambda object.
     */
    fun getLoadingItemLambda(): @Composable LazyItemScope.() -> Unit {
        return loadingItemLambda
    }

    /**
     * A full-width box, 100 scaled dp tall, centres a 20 scaled dp spinner drawn in
     * half-transparent black. It gives a lazy list a placeholder row while more content loads.
     */
    private val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(100)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(scaledDp(20)),
                color = Color.Black.copy(alpha = 0.5f)
            )
        }
    }

    private val retryButtonAltLambda: @Composable RowScope.() -> Unit = {
        customBoldText(
            text = "Retry",
        )
    }

}
