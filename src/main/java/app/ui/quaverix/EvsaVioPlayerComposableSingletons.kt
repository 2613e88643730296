/*
 * Keeps composable lambdas as values in an object, so each is created once and then shared.
 * menuUseTuneButtonLambda fills a RowScope slot with a bold black label from string resources, and
 * rangeSliderLambda takes a RangeSliderState and draws nothing.
 */
package app.ui.quaverix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * The opt-in is required because RangeSliderState is an experimental Material 3 API.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
object EvsaVioPlayerComposableSingletons {
    private val rangeSliderLambda: @Composable (RangeSliderState) -> Unit = { item -> }
    val menuUseTuneButtonLambda: @Composable RowScope.() -> Unit = { menuUseTuneButton() }

    @Composable
    private fun menuUseTuneButton() {
        customBoldText(
            text = stringResource(R.string.menu_use_tune_txt),
            fontColor = Color.Black,
            fontSize = DimensionResources.scaledSp(10),
            textDirection = TextDirection.Content
        )
    }
}
