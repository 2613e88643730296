/*
 * Holds fixed composable pieces for a lazy list: a header with a 15-unit spacer above the
 * popular-lansalor title, and a 90-unit spacer for the list's end.
 */
package app.faith.lansalor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R

object LansalorMenuDialogSingletons {

    val popularLansalorHeader: @Composable LazyItemScope.() -> Unit = {
        CustomSpacer(
            height = 15,
        )
        customBoldText(
            text = stringResource(R.string.popular_lansalor),
        )
    }


    val listEndSpacer: @Composable LazyItemScope.() -> Unit = {
        CustomSpacer(
            height = 90,
        )
    }
}
