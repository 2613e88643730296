package app.widgets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import locale.LanguageHelper
import com.galbenia.jazzworld.presentation.utils.noRippleClickable as customClickable
import dimens.dp
import dimens.sp
import app.ui.theme.snackBarBackground
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * These are the callbacks from the latest setSnackState call. They are shared by every
 * showCustomSnack host, and each call replaces them.
 */
private var snackAction: (() -> Unit)? = null
private var snackDismiss: (() -> Unit)? = null

// State management for the custom snack bar.
private val visible = MutableStateFlow(false)
/**
 * These flows are file-level singletons, so every screen using showCustomSnack shows the same
 * snack bar state.
 */
private val message = MutableStateFlow("")
private val actionLabel = MutableStateFlow("")
private val persistent = MutableStateFlow(false)
private val backgroundColor = MutableStateFlow(Color.Gray)
/**
 * The default is non-null, so the host is composed before any setSnackState call.
 */
private val iconRes = MutableStateFlow<Int?>(R.drawable.ic_cross)
private val durationMillis = MutableStateFlow(4000L)
private val bottomOffset = MutableStateFlow(10.dp)
private val annotatedMessage = MutableStateFlow(AnnotatedString(""))

/**
 * Display the custom snack bar. The composable that surrounds the snack bar
 * renders its own content and then uses the snackbar as an overlay.
 */
@Composable
fun showCustomSnack(
    modifier: Modifier = Modifier.fillMaxHeight(),
    content: @Composable () -> Unit, // Screen content shown beneath the snack bar.
) {
    // Overlay the snack bar on top of the content.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Show the main UI that triggered the snack bar.
        content()

        // A null icon removes the whole host from composition, so setSnackState(iconRes = null)
        // hides the snack bar even when isVisible is true.
        val icon = iconRes.asStateFlow().collectAsState().value
        if (icon != null) {
            // Display the snackbar whenever an icon is provided.
            customSnackBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                visible = visible.collectAsState().value,
                message = message.asStateFlow().collectAsState().value,
                actionLabel = actionLabel.asStateFlow().collectAsState().value,
                persistent = persistent.asStateFlow().collectAsState().value,
                backgroundColor = backgroundColor.asStateFlow().collectAsState().value,
                duration = SnackbarDuration.Short,
                onDismiss = { visible.value = false; snackDismiss?.invoke() },
                onAction = { snackAction?.invoke() },
                iconRes = icon,
                annotatedMessage = annotatedMessage.asStateFlow().collectAsState().value,
                durationMillis = durationMillis.asStateFlow().collectAsState().value,
                bottomOffset = bottomOffset.asStateFlow().collectAsState().value
            )
        }
    }
}

/**
 * Configure the global snack bar state.
 * @param isVisible To decide if the snack bar should be shown or hidden.
 * @param message The text to be displayed in the snack bar.
 * @param showSnackAction Label for the optional action button.
 * @param persistent Whether the snack bar shows its own dismiss action.
 * @param onAction Callback triggered by the action label.
 * @param onDismiss Callback invoked when the snack bar is dismissed.
 * @param backgroundColor Color used for the snack bars background.
 * @param iconRes Drawable resource for the trailing icon.
 * @param durationMillis Duration the snack bar remains visible after display.
 */
fun setSnackState(
    isVisible: Boolean = true,
    message: String = "",
    showSnackAction: String = "",
    persistent: Boolean = false,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
    backgroundColor: Color = Color.Red,
    iconRes: Int? = R.drawable.ic_cross,
    durationMillis: Long = 4000L,
    annotatedMessage: AnnotatedString = AnnotatedString(""),
) {
    // Every call overwrites all fields, so any argument left out returns to its default rather
    // than keeping the previous value. Writing visible first triggers a recomposition, but the
    // other writes happen on the same thread before the next frame, so the new snack bar reads the
    // complete state.
    visible.value = isVisible
    app.widgets.message.value = message
    actionLabel.value = showSnackAction
    app.widgets.persistent.value = persistent
    app.widgets.iconRes.value = iconRes
    app.widgets.durationMillis.value = durationMillis
    app.widgets.backgroundColor.value = backgroundColor
    snackAction = onAction
    // snackDismiss is stored but never read here. showCustomSnack passes a lambda that clears
    // visible and then invokes it.
    snackDismiss = onDismiss
    app.widgets.annotatedMessage.value = annotatedMessage
}

/**
 * Set the bottom offset of snack bar.
 */
fun setBottomOffset(dp: Dp) {
    // This is kept apart from setSnackState, so the offset survives later setSnackState calls.
    bottomOffset.value = dp
}

@Composable
private fun customSnackBar(
    modifier: Modifier = Modifier,
    actionLabel: String = "",
    message: String = "",
    duration: SnackbarDuration = SnackbarDuration.Short,
    onDismiss: () -> Unit = {},
    onAction: () -> Unit = {},
    visible: Boolean = false,
    state: SnackbarHostState = remember { SnackbarHostState() },
    scope: CoroutineScope = rememberCoroutineScope(),
    persistent: Boolean = false,
    backgroundColor: Color = snackBarBackground(),
    iconRes: Int = R.drawable.ic_cross,
    annotatedMessage: AnnotatedString = AnnotatedString(""),
    durationMillis: Long,
    bottomOffset: Dp
) {
    val context: Context = LocalContext.current
    // Anchor the snack bar near the bottom of the screen.
    val snackModifier = modifier
        .padding(bottom = bottomOffset)
        .navigationBarsPadding()
        .zIndex(1f)

    SnackbarHost(
        hostState = state,
        modifier = snackModifier
    ) {
        // The message, action label and icon come from the parameters, not from the SnackbarData.
        // The Material text and actions are never drawn, and the data is used only to know that a
        // bar is showing.
        snackBarContent(
            backgroundColor = backgroundColor,
            message = message,
            context = context,
            annotatedMessage = annotatedMessage,
            actionLabel = actionLabel,
            onAction = onAction,
            iconRes = iconRes,
            state = state,
            it = it
        )
    }
    // Every recomposition while visible is true launches both coroutines again. Each new launch
    // dismisses the snack bar on screen and shows a fresh one, so visible stays true until
    // onDismiss in showCustomSnack sets it back to false.
    val timerJob = remember { arrayOfNulls<Job>(1) }
    if (visible) {

        // Launch the snackbar and time it out if necessary.
        scope.launch {
            // Replace any snack bar that is currently shown.
            state.currentSnackbarData?.dismiss()
            // showSnackbar suspends until the bar leaves the screen, so this when runs only after
            // an action, a dismiss call or the timer.
            when (
                state.showSnackbar(
                    message = message,
                    actionLabel = actionLabel,
                    withDismissAction = persistent,
                    duration = duration
                )
            ) {
                // Only the Material action reaches this branch. The label drawn in snackBarContent
                // calls onAction directly and leaves the snack bar open, so that path never leads
                // here.
                SnackbarResult.ActionPerformed -> onAction()
                // a snack that a newer message replaced (the next launch dismisses it) leaves the newer one set
                SnackbarResult.Dismissed -> if (message == app.widgets.message.value) onDismiss()
            }
        }

        // This timer runs alongside showSnackbar and closes the snack bar after durationMillis,
        // whatever the Short duration passed in. The suspended showSnackbar then returns
        // Dismissed, and that runs onDismiss. With the default 4000L, the bar closes after four
        // seconds.
        timerJob[0]?.cancel()
        timerJob[0] = scope.launch {
            delay(durationMillis)
            state.currentSnackbarData?.dismiss()
        }

    }

}

@Composable
private fun snackBarContent(
    backgroundColor: Color,
    message: String,
    context: Context,
    annotatedMessage: AnnotatedString?,
    actionLabel: String,
    onAction: () -> Unit,
    iconRes: Int,
    state: SnackbarHostState,
    it: SnackbarData
) {
    // Row holding the message, the optional action label and the close icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dp(20))
            .background(backgroundColor, shape = RoundedCornerShape(dp(10)))
            .padding(horizontal = dp(10), vertical = dp(10))
            .semantics(false) {
                contentDescription = "generic_information_widget"
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Message text with optional alignment based on locale direction.
        if (AppUtils.isNotEmptyString(message)) {

            normalText(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .semantics(false) {
                        contentDescription = "message"
                    },
                text = message,
                color = Color.White,
                fontSize = sp(14),
                textAlign = if (LanguageHelper.isLeftToRight(context)) TextAlign.Left else TextAlign.Right,
            )
        } else if (AppUtils.isNotEmptyString(annotatedMessage?.text) && annotatedMessage != null) {
            AppLogger.log("annotatedMessage", "annotatedMessage $annotatedMessage")

            Text(
                text = annotatedMessage,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .semantics(false) {
                        contentDescription = "message"
                    },
                color = Color.White,
                fontSize = sp(14),
                textAlign = if (LanguageHelper.isLeftToRight(context)) TextAlign.Left else TextAlign.Right,
            )
        }

        // Optional action label that triggers the onAction callback.
        if (AppUtils.isNotEmptyString(actionLabel)) {
            normalText(
                modifier = Modifier
                    .semantics(false) {
                        contentDescription = "message"
                    }
                    .customClickable {
                        onAction()
                    },
                text = actionLabel,
                color = Color.Blue,
                fontSize = sp(14),
                textAlign = if (LanguageHelper.isLeftToRight(context)) TextAlign.Left else TextAlign.Right
            )
        }

        // Dismiss icon that closes the snack bar when tapped.
        if (iconRes != -1) {
            Icon(
                painterResource(iconRes),
                null,
                modifier = Modifier
                    .padding(vertical = dp(5))
                    .clickable {
                        // Dismissing through the host state ends showSnackbar with Dismissed, and
                        // that flows on to onDismiss.
                        state.currentSnackbarData?.dismiss()
                    }
                    .semantics(false) {
                        contentDescription = "actionClose"
                    },
                tint = Color.White
            )
        }
    }
}
