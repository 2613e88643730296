package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import dimens.Dimens

// Label shown inside the "use tune" button of the player
val useTuneButtonContent: @Composable RowScope.() -> Unit = {
    CustomBoldText(
        text = stringResource(id = R.string.menu_use_tune_txt),
        color = Color.Black,
        fontSize = Dimens.sp(10),
        textDirection = TextDirection.Content
    )
}

// Slider part that draws nothing
val emptySliderContent: @Composable (SliderPositions) -> Unit = {
}
