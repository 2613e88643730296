package com.galbenia.jazzworld.presentation.ui.screens.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import dimens.Dimens

/** The support graph's contact screen: the way to reach support from the app is the chat bot. */
@Composable
fun SupportContactUsRoute(onNavBack: () -> Unit, openChatBotScreen: () -> Unit) {
    showCustomSnack {
        customGradiantTopBar(
            title = stringResource(R.string.contact_us),
            onBackClick = onNavBack,
            content = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    CustomSpacer(height = 21)
                    RoundedGradiantButtonCustom(
                        Modifier.fillMaxWidth().padding(horizontal = Dimens.scaled(30)),
                        stringResource(R.string.talk_to_jazzmin),
                        onClick = openChatBotScreen
                    )
                }
            })
    }
    BackHandler { onNavBack() }
}
