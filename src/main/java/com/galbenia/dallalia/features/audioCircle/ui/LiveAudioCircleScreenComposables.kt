/*
 * Supplies ready-made composable content for the live audio circle screen: four text labels read
 * from string resources, two 24 dp icons and one 40 by 30 dp image, each paired with an
 * accessibility description. Each value is a Function2 of Composer and Int, so callers can pass it
 * straight into a composable slot parameter. The lambdas take no state or arguments. Their output
 * depends only on the resources they read.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

// Holds the composable lambdas used by the live audio circle screen.
internal object LiveAudioCircleScreenComposables {

    /**
     * Like every value here, this is built once when the object is first accessed and then reused
     * on every composition.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(784165945, false) @Composable {
            // stringResource resolves the text during composition, so the label follows the
            // current configuration's locale.
            Text(stringResource(R.string.confirm))
        } as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-303642619, false) @Composable {
            Text(stringResource(R.string.dont_leave))
        } as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-360206174, false) @Composable {
            Text(stringResource(R.string.confirm_leave))
        } as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2022412997, false) @Composable {
            Text(stringResource(R.string.confirm_leave_message))
        } as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(246459678, false) @Composable {
            // Color.Unspecified applies no tint, so the drawable keeps its own colours instead of
            // taking the surrounding content colour.
            Icon(
                painter = painterResource(R.drawable.ic_comment),
                contentDescription = stringResource(R.string.chat),
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        } as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1016677624, false) @Composable {
            // Uses the same untinted 24 dp sizing as lambda_5, with a different drawable and
            // description.
            Icon(
                painter = painterResource(R.drawable.ic_disconnect),
                contentDescription = stringResource(R.string.end_circle),
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        } as Function2<Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1319253567, false) @Composable {
            // Image applies no tint by default. It fits the painter inside a box that is not
            // square, 40 dp wide and 30 dp high, keeping the drawable's aspect ratio.
            Image(
                painter = painterResource(R.drawable.ic_leave_circle),
                contentDescription = stringResource(R.string.leave_circle),
                modifier = Modifier
                    .width(40.dp)
                    .height(30.dp)
            )
        } as Function2<Composer, Int, Unit>
}
