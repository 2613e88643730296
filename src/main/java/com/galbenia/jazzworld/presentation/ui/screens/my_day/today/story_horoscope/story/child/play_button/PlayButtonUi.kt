/*
 * Draws a white circular button with a centred drawable icon (R.drawable.arrow_play unless another
 * is passed) and sends taps through singleClick to onButtonClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.singleClick

import dimens.Dimens

@Composable
fun PlayButtonUi(modifier: Modifier = Modifier,imageModifier: Modifier, icon: Int = R.drawable.arrow_play,
                 onButtonClick: () -> Unit = {}) {
    Box(
        modifier = modifier.fillMaxSize().size(Dimens.dp(23)).clip(CircleShape).background(Color.White).singleClick{
            onButtonClick()
        },
        contentAlignment = Alignment.Center
    ){
        // Icon size comes only from imageModifier, which has no default; the null content
        // description gives the icon no accessibility label.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = imageModifier.align(Alignment.Center)


        )
    }
}
