package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer

// Header item of the lansalor list
internal val popularLansalorHeader: @Composable LazyItemScope.() -> Unit = {
    CustomSpacer(height = 15)
    CustomBoldText(textString = stringResource(R.string.popular_lansalor))
}

// Bottom spacing item of the lansalor list
internal val lansalorListBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    CustomSpacer(height = 48)
}
