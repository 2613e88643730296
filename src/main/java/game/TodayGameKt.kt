/*
 * Renders a clickable game card: a gradient rounded panel with a header, a three-by-three grid
 * preview and a play button, then reports a view event for the widget. The card tap and the button
 * both call the same onClick callback, so the caller handles one navigation action. The heading
 * comes from the optional widget data, and the title comes from a string resource.
 */
package game

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import unnamed.logMyDayWidgetsViewEvent
import app.ui.common.customClickable
import dimens.dimenDp
import dimens.dimenSp
import app.resources.DailyScreenIds
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun TodayGame(myWorldList: WidgetMainResponseList?, position: Int, onClick: () -> Unit = {}) {
    // Modifier order matters: the click area covers the whole card, and the padding is applied
    // inside the gradient background so the background reaches the rounded edges.
    Column(
        modifier = Modifier.customClickable {
            onClick.invoke()
        }.background(
            brush = Brush.linearGradient(listOf(
                ColorPalette.gradientStartColor(), ColorPalette.gradientEndColor()
            )),
            shape = RoundedCornerShape(dimenDp(18)),
        ).fillMaxWidth().padding(
            start = dimenDp(20), top = dimenDp(10), end = dimenDp(25), bottom = dimenDp(20)
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // A null myWorldList or heading shows an empty line instead of failing.
                customBoldText(
                    text = myWorldList?.widgetHeading ?: "",
                    fontSize = dimenSp(11),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )

                customBoldText(
                    text = stringResource(R.string.tik_tak_toe),
                    fontSize = dimenSp(14),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )

            }

            // The y offset shifts the icon down visually without changing the row's measured
            // height.
            Image(
                painter = painterResource(R.drawable.game_ic),
                contentDescription = null,
                modifier = Modifier.size(dimenDp(53)).offset(y = dimenDp(10))
            )
        }
        CustomSpacer(height = 15)

        // The box is fixed at 200 dp, so the grid lines from the 63 dp cell size leave cells of
        // about 63, 54 and 65 dp once the two 9 dp bars are taken out.
        Box(
            modifier = Modifier
                .size(200.dp)
                .background(Color.Transparent, shape = MaterialTheme.shapes.medium),
            contentAlignment = Alignment.TopStart
        ) {
            // Draw inner lines to simulate grid
            val cellSize = 63
            // Three is the board dimension, so two lines are drawn in each direction.
            DrawInnerLines(3, cellSize.toFloat())
        }
        CustomSpacer(height = 15)

        // Aligned to the end within the centered column; the tag identifies this button among the
        // daily screen ids.
        roundedGradiantButtonCustom(
            modifier = Modifier.align(Alignment.End),
            text = stringResource(R.string.play_game),
            onClick = {
                onClick.invoke()
            },
            allCaps = false,
            textColor = Color.White,
            tag = DailyScreenIds.myDayGamePlayButton
        )
    }

    // Called in the composable body, so it runs on every composition of the card, not just the
    // first, and passes the list position along with the widget data.
    logMyDayWidgetsViewEvent(
        myWorldList, "Specific widget for game", position
    )
}
