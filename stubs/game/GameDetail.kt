// Stand-in for the My Day "today's game" sheet: the app's game (game/child/GameDetailUi) runs on a
// tic-tac-toe engine (game3.GameLoop, game3.GameControlView, viewbinding.GamePlayViewBinding) that stands
// nowhere in the tree and is not rebuilt. This sheet shows the game's title and closes with onPlayTodayGame.
package game

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.DailyScreenIds
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import game2.GeneralPopupData

@Composable
fun GameDetail(
    widgetData: WidgetMainResponseList?,
    onPlayTodayGame: () -> Unit,
    onTodayGameSelected: (GeneralPopupData) -> Unit,
    shouldResetWheel: Boolean,
) {
    Column(Modifier.testTag(DailyScreenIds.todayGameTitle)) {
        Text(stringResource(R.string.tik_tak_toe))
        TextButton(onClick = onPlayTodayGame, modifier = Modifier.testTag(DailyScreenIds.todayGameBackButton)) { Text("X") }
    }
}
