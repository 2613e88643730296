/*
 * Keeps composable lambdas as single instances inside an object, so callers can pass the same
 * values on every recomposition. The public back icon draws the back drawable with mirrorForRtl
 * applied.
 */
package app.recharge.creditdebit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.common.mirrorForRtl
import com.galbenia.jazzworld.R

object CreditDebitDialogSingletons {
    private val openDialogButtonContent: @Composable RowScope.() -> Unit = {
        OpenDialogButtonText()
    }

    /**
     * The Image gets no contentDescription of its own; the semantics block sets it instead,
     * without merging child nodes.
     */
    val backButtonIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier.mirrorForRtl()
                .semantics(
                    mergeDescendants = false,
                    properties = {
                        contentDescription = "rechargebuttonback"
                    })
        )
    }

    @Composable
    private fun RowScope.OpenDialogButtonText() {
        Text(text = "OpenDialog")
    }
}
