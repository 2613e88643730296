/*
 * Shows today's game in a bottom dialog: a Compose column with a title bar hosts an inflated
 * game-play view layout, and that layout's buttons and GameControlView callbacks drive one
 * remembered GameLoop. GameDetailUi creates the loop and the shared callUpdate flag, GameContent
 * lays them out, and bindGameView wires the listeners when the binding is inflated. Every path
 * that starts the loop calls reset first. The handlers then set callUpdate, which recomposes the
 * column to add or drop the spacer above the game view, and the loop is reset again when the
 * dialog leaves composition.
 */
package game.child

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.analytics.Analytics
import app.analytics.AppConfig
import app.analytics.GameSpeed
import dimens.r
import app.resources.DailyScreenIds
import app.ui.common.logScreenViewEvent
import app.util.AppConstants
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import app.widgets.TopBarCenter
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import viewbinding.GamePlayViewBinding
import game2.GeneralPopupData
import game3.GameControlView
import game3.GameLoop

@Composable
fun GameDetailUi(
    widget: WidgetMainResponseList,
    onDismiss: () -> Unit = {},
    onResponseFromActivity: (GeneralPopupData) -> Unit = {},
    keepDesign: Boolean = false,
) {
    val context = LocalContext.current
    // Keyed on the context, so the same loop is reused across recompositions; reset runs once on
    // construction, before any start call.
    val loop = remember(context) { GameLoop(context).apply { reset() } }
    // Resets the loop when this composable leaves composition or when a new loop instance replaces
    // this one.
    DisposableEffect(loop) { onDispose { loop.reset() } }
    // Shared by every handler below: true adds a spacer of height 20 under the title and false
    // removes it, so writes from view click listeners change the Compose layout.
    val callUpdate = remember { mutableStateOf(false) }

    CustomBottomDialog(content = {
        GameContent(
            onDismiss = onDismiss,
            callUpdate = callUpdate,
            context = context,
            keepDesign = keepDesign,
            loop = loop,
            onResponseFromActivity = onResponseFromActivity
        )
    })
    // Called in the composable body rather than inside an effect, so it runs each time
    // GameDetailUi recomposes.
    logScreenViewEvent(AppConfig.screenName())
}

@Composable
private fun GameContent(
    onDismiss: () -> Unit,
    callUpdate: MutableState<Boolean>,
    context: Context,
    keepDesign: Boolean,
    loop: GameLoop,
    onResponseFromActivity: (GeneralPopupData) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 30.r,
                vertical = 20.r
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBarCenter(
            title = stringResource(R.string.today_s_game),
            testTag = DailyScreenIds.todayGameTitle,
            backButtonTag = DailyScreenIds.todayGameBackButton,
            onBackClick = { onDismiss() }
        )
        // Reading callUpdate here means that toggling it from the view handlers recomposes this
        // column.
        if (callUpdate.value) {
            CustomSpacer(height = 20)
        }
        // The factory lambda runs when the binding is inflated, so the control and listeners are
        // bound once per inflated view, not on every recomposition.
        AndroidViewBinding({ inflater, parent, attachToParent ->
            GamePlayViewBinding.inflate(inflater, parent, attachToParent).also {
                bindGameView(context, keepDesign, loop, callUpdate, onResponseFromActivity, it)
            }
        })
    }
}

private fun bindGameView(
    context: Context,
    keepDesign: Boolean,
    loop: GameLoop,
    callUpdate: MutableState<Boolean>,
    onResponseFromActivity: (GeneralPopupData) -> Unit,
    binder: GamePlayViewBinding
) {
    // Assigned after construction so the view's own callbacks can refer to it
    var control: GameControlView? = null
    // The callbacks read control only when they fire, by which point it has been assigned, so
    // onStart and onEndMove receive the constructed view.
    control = GameControlView(
        context,
        binder,
        onReset = { onGameReset(binder, callUpdate) },
        onStart = { onGameStart(binder, loop, control, callUpdate) },
        onEndMove = { onGameEnd(binder, control, callUpdate) },
        onResponseFromActivity = onResponseFromActivity
    )

    // The single-player button starts the game loop.
    binder.singlePlayer.setOnClickListener {
        onStartClicked(binder, loop, control, callUpdate, it)
    }

    // The two-player button moves the control back to its default position.
    binder.twoPlayer.setOnClickListener {
        onResetClicked(binder, control, callUpdate, it)
    }

    // With keepDesign the control is cleared and then resumed at once: a sessionIndex of 2
    // animates it to the default position without the loop, and any other value restarts the loop
    // at speed 1, feeding onTimerFrame.
    if (keepDesign) {
        control.clear()
        if (AppConstants.sessionIndex == 2) {
            control.moveTo(
                GameControlView.defaultX,
                GameControlView.defaultY,
                1,
                duration = GameSpeed.Default.moveSpeed()
            )
        } else {
            loop.reset()
            loop.start(1) { rx, ry, diff ->
                onTimerFrame(control, rx, ry, diff)
            }
        }
    }
}

// extracted handlers

private fun onGameReset(binder: GamePlayViewBinding, callUpdate: MutableState<Boolean>) {
    // Undoes the started state: hides the game buttons and score board, and restores full opacity
    // and input on the player buttons; clearing callUpdate removes the spacer.
    binder.apply {
        buttonWrappersGames?.visibility = View.GONE
        scoreBoard.visibility = View.GONE
        buttonWrappersPlayer.alpha = 1.0f
        buttonWrappersPlayer.isEnabled = true
    }
    callUpdate.value = false
}

/**
 * Called by the control's onStart callback: shows the game view and score board, dims and disables
 * the player buttons, restarts the loop so each frame goes through onFrameTick, and logs the frame
 * speed.
 */
private fun onGameStart(
    binder: GamePlayViewBinding,
    loop: GameLoop,
    control: GameControlView?,
    callUpdate: MutableState<Boolean>
) {
    binder.apply {
        buttonWrappersGames.visibility = View.VISIBLE
        scoreBoard.visibility = View.VISIBLE
        buttonWrappersPlayer.alpha = 0.5f
        buttonWrappersPlayer.isEnabled = false
    }
    // Reset before start, as in every start path here.
    loop.reset()
    loop.start(1) { rx, ry, diff -> onFrameTick(control, rx, ry, diff) }
    Analytics.logActionEvent(GameSpeed.Default.frameSpeed())
    callUpdate.value = true
}

/**
 * Makes the same visibility changes as onGameStart but sends the control to its default position
 * instead of running the loop, and logs the move speed.
 */
private fun onGameEnd(
    binder: GamePlayViewBinding,
    control: GameControlView?,
    callUpdate: MutableState<Boolean>
) {
    binder.apply {
        buttonWrappersGames.visibility = View.VISIBLE
        scoreBoard.visibility = View.VISIBLE
        buttonWrappersPlayer.alpha = 0.5f
        buttonWrappersPlayer.isEnabled = false
    }
    control?.moveTo(
        x = GameControlView.defaultX,
        y = GameControlView.defaultY,
        speed = 1,
        duration = GameSpeed.Default.moveSpeed()
    )
    Analytics.logActionEvent(GameSpeed.Default.moveSpeed())
    callUpdate.value = true
}

// Frame tick handler
private fun onFrameTick(
    control: GameControlView?,
    rx: Int,
    ry: Int,
    diff: Int
) = control?.update(rx, ry, diff, 0, GameSpeed.Default.frameSpeed())

// Timer frame handler
private fun onTimerFrame(control: GameControlView, rx: Int, ry: Int, diff: Int) =
    control.update(rx, ry, diff, 0, GameSpeed.Default.frameSpeed())

/**
 * Makes the same layout change and loop restart as onGameStart, except that the player buttons
 * stay enabled and no analytics event is logged; control is non-null here.
 */
private fun onStartClicked(
    binder: GamePlayViewBinding,
    loop: GameLoop,
    control: GameControlView,
    callUpdate: MutableState<Boolean>,
    view: View
) {
    binder.apply {
        buttonWrappersGames.visibility = View.VISIBLE
        scoreBoard.visibility = View.VISIBLE
        buttonWrappersPlayer.alpha = 0.5f
    }
    loop.reset()
    loop.start(1) { rx, ry, diff ->
        control.update(
            rx,
            ry,
            diff,
            duration = 0,
            frameSpeed = GameSpeed.Default.frameSpeed()
        )
    }
    callUpdate.value = true
}


/**
 * Shows the game view and score board, half-fades the player buttons, and moves the control to its
 * default position without touching the loop.
 */
private fun onResetClicked(
    binder: GamePlayViewBinding,
    control: GameControlView,
    callUpdate: MutableState<Boolean>,
    view: View
) {
    binder.apply {
        buttonWrappersGames.visibility = View.VISIBLE
        scoreBoard.visibility = View.VISIBLE
        buttonWrappersPlayer.alpha = 0.5f
    }
    control.moveTo(
        GameControlView.defaultX,
        GameControlView.defaultY,
        1,
        duration = GameSpeed.Default.moveSpeed()
    )
    callUpdate.value = true
}
