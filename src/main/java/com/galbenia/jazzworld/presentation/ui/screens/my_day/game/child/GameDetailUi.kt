/*
 * Shows the game screen as a bottom dialog: a centred top bar with the day's game title, then an
 * inflated game board view whose updates go through a GameBoardBinder. The binder gets the
 * context, the restart flag, the opponent holder, the started state and the result callback. The
 * started state is the one Compose state shared with it, and while true it adds a 20-unit spacer
 * above the board. LogScreenEvent follows the dialog with the game-detail screen key.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult
import com.galbenia.jazzworld.presentation.utils.LogScreenEvent
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.tictacgame.ComputerOpponent
import i3.AppFonts
import java.util.concurrent.atomic.AtomicReference
import dimens.Dimens
import viewbinding.GamePlayViewBinding
/**
 * onBackPressed goes to the top bar, and gameRestart and onGameResult go only to the binder. Both
 * callbacks default to no-ops.
 */
@Composable
fun GameDetailUi(
    list: WidgetMainResponseList,
    onBackPressed: () -> Unit = {},
    onGameResult: (GameResult) -> Unit = {},
    gameRestart: Boolean = false
) {
    // The context feeds both the ComputerOpponent constructor and the binder.
    val context = LocalContext.current
    // A fresh holder and opponent are built on every recomposition, since neither is wrapped in
    // remember; the remembered update closure keeps the first one.
    val playWithComputer = AtomicReference<ComputerOpponent?>()
    val computerOpponent = ComputerOpponent(context)
    playWithComputer.set(computerOpponent)
    computerOpponent.reset()
    // Remembered, so the started flag outlives recomposition while the opponent does not. The
    // start handlers set it true and GameIdleStateResetter sets it false.
    val isGameStarted = remember { mutableStateOf(false) }
    CustomBottomDialog(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Dimens.scaledDp(30),
                        vertical = Dimens.scaledDp(20)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TobBarCenter(
                    onBackPressed = onBackPressed,
                    title = stringResource(id = R.string.today_s_game),
                    titleFont = AppFonts.titleFont(),
                    titleFontSize = AppFonts.titleFontSize()
                )
                if (isGameStarted.value){
                    CustomSpacer(height = 20)
                }
                // Inflates the game board view and wires its controls to the game state
                AndroidViewBinding(
                    GamePlayViewBinding::inflate,
                    update = remember {
                        GameBoardBinder(
                            context,
                            gameRestart,
                            playWithComputer,
                            isGameStarted,
                            onGameResult
                        )
                    }
                )
            }
        }
    )
    LogScreenEvent(AnalyticsEvents3.gameDetailScreen())

}
