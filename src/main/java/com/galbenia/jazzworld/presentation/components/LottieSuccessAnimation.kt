/*
 * Shows a looping success animation from a raw Lottie resource inside a centered box, loading the
 * composition first and drawing it once it is ready.
 */
package com.galbenia.jazzworld.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galbenia.jazzworld.R

/**
 * Renders the "success" Lottie animation (`R.raw.animation_success`)
 * centered inside a full-width box of 300dp, looping forever.
 */
@Composable
fun LottieSuccessAnimation() {
    // The Box only supplies the size and centering, and the animation inside fills whatever bounds
    // it gets.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .size(300.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Delegated state whose composition is null while the raw resource loads; remembering it
        // keeps recompositions from reloading it.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.animation_success)
        )
        // Nothing is drawn while composition is null, and playback starts by itself once the
        // composition arrives.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            iterations = LottieConstants.IterateForever
        )
    }
}
