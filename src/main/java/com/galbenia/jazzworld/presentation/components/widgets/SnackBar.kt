/*
 * Lets code outside composition raise a snackbar: showSnackBar and its wrapper onSnackAction
 * resolve a message, colour and icon, copy them into file-level flows and pass them to
 * setSnackState, which ShowCustomSnack's host draws. Callbacks from the latest call are kept in
 * file-level variables, so each call replaces the one before. A private composable draws a row
 * holding the message and an icon inside a SnackbarHost. When its flag is set, it queues a message
 * through launchSnackBar, which also dismisses the message after four seconds.
 */
package com.galbenia.jazzworld.presentation.components.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import locale.LocaleUtils

import dimens.Dimens

import com.galbenia.jazzworld.R
import app.ui.theme.ThemeColors
import app.widgets.setSnackState
import app.widgets.showCustomSnack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * File-level state that showSnackBar writes beside setSnackState's; ShowCustomSnack now draws the
 * app's one snackbar state, so nothing collects this one.
 */
private val showSnack = MutableStateFlow(false)
/**
 * Each showSnackBar call overwrites every one of these, including with default values.
 */
private val snackMessage = MutableStateFlow("")
private val actionLabel = MutableStateFlow("")
private val showDismissIcon = MutableStateFlow(false)
private val snackColor = MutableStateFlow(Color.Gray)
/**
 * Nullable because showSnackBar's iconRes may be null; starts at the cross icon like the parameter
 * defaults.
 */
private val icon = MutableStateFlow<Int?>(R.drawable.ic_cross)
/**
 * Replaced on every showSnackBar call, so only the latest caller's callbacks can be reached;
 * getOnSnackAction exposes the action one.
 */
private var onSnackAction: (() -> Unit)? = null
private var onSnackDismiss: (() -> Unit)? = null

/**
 * Draws each snackbar in snackState as a full-width rounded row in snackColor with white message
 * text and a clickable icon. The action label is never drawn here; it only reaches showSnackbar
 * through launchSnackBar.
 */
@Composable
private fun CustomSnackBar(
    modifier: Modifier = Modifier,
    actionLabel: String = "",
    message: String = "",
    duration: SnackbarDuration = SnackbarDuration.Short,
    onDismiss: () -> Unit = {},
    onAction: () -> Unit = {},
    hideSnackBar: Boolean = false,
    snackState: SnackbarHostState = remember { SnackbarHostState() },
    snackScope: CoroutineScope = rememberCoroutineScope(),
    showDismissIcon: Boolean = false,
    snackColor: Color = ThemeColors.defaultSnackColor(),
    @DrawableRes icon: Int = R.drawable.ic_cross
) {
    val context = LocalContext.current
    SnackbarHost(
        hostState = snackState,
        modifier = modifier
            .padding(bottom = Dimens.dp(10))
            .zIndex(1f),
        snackbar = { sncData ->


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.dp(20))
                    .background(
                        snackColor,
                        RoundedCornerShape(Dimens.dp(10))
                    )
                    .padding(
                        horizontal = Dimens.dp(10),
                        vertical = Dimens.dp(10)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width the icon leaves, so a long message wraps
                // instead of pushing the icon out of the row.
                customNormalText(
                    modifier =  Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    text =  message,
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = if (LocaleUtils.isRtl(context)) TextAlign.Left else TextAlign.Right
                )
                // Tapping the icon dismisses the current snackbar, so showSnackbar in
                // launchSnackBar returns Dismissed and onDismiss runs.
                Icon(
                    modifier = Modifier
                        .padding(
                            vertical = Dimens.dp(5)
                        )
                        .clickable(
                            onClick = { snackState.currentSnackbarData?.dismiss() }
                        ),
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = Color.White,
                )
            }


        }
    )
    //By default it will be false in all cases unless we want to show our custom snackbar
    if (hideSnackBar) {
        // This runs during composition, so launchSnackBar is called again on every recomposition
        // while hideSnackBar stays true.
        launchSnackBar(snackScope, snackState, message, actionLabel, showDismissIcon, duration, onAction, onDismiss)
    }
}

/**
 * Starts two coroutines in scope that run side by side: one shows the message and routes the
 * result to a callback, the other limits how long it stays on screen.
 */
private fun launchSnackBar(
    scope: CoroutineScope,
    state: SnackbarHostState,
    message: String,
    actionLabel: String,
    showDismissIcon: Boolean,
    duration: SnackbarDuration,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    scope.launch {
        // Dismissing first frees the host at once, because showSnackbar otherwise waits for the
        // current snackbar to leave before showing the next.
        state.currentSnackbarData?.dismiss()
        val result = state.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            withDismissAction = showDismissIcon,
            duration = duration
        )
        // Dismissed covers a timeout, the dismiss action and any dismiss() call, including the
        // icon's and the four-second one.
        when (result) {
            SnackbarResult.ActionPerformed -> onAction()
            SnackbarResult.Dismissed -> onDismiss()
            else -> {}
        }
    }
    scope.launch {
        // After 4000 ms this dismisses whatever snackbar is current at that moment, so even a Long
        // or Indefinite message goes after four seconds. If a newer message has taken its place,
        // the newer one is dismissed instead.
        delay(4000)
        state.currentSnackbarData?.dismiss()
    }
}

/**
 * Wraps screen content in the app's snackbar host (app.widgets.showCustomSnack), which draws
 * showSnackBar's messages and setSnackState's alike.
 */
@Composable
fun ShowCustomSnack(content: @Composable () -> Unit) = showCustomSnack(content = content)

/**
 * Returns the wrapper stored by the latest showSnackBar call, or null before the first call.
 */
fun getOnSnackAction() = onSnackAction

/**
 * Publishes one snackbar request without needing a composable context.
 */
fun showSnackBar(
    show: Boolean = true,
    message: String = "",
    showSnackAction: String = "",
    dismissIcon: Boolean = false,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
    color: Color = Color.Red,
    @DrawableRes iconRes: Int? = R.drawable.ic_cross,
    backgroundColor: Color? = null,
    backgroundcolor: Color? = null,
    bgcolor: Color? = null,
    bgColor: Color? = null,
    snackColor: Color? = null,
    customBgColor: Color? = null,
) {
    // Shadows the color parameter: the first non-null alias wins in the listed order, and color is
    // the fallback. For example, bgColor = Blue with snackColor = Green gives Blue, and with no
    // alias set the result is Red.
    val color = backgroundColor ?: backgroundcolor ?: bgcolor ?: bgColor ?: snackColor ?: customBgColor ?: color

    showSnack.update { show }
    snackMessage.update { message }
    actionLabel.update { showSnackAction }
    showDismissIcon.update { dismissIcon }
    icon.update { iconRes }
    // Fully qualified because the snackColor parameter hides the file-level flow of the same name.
    com.galbenia.jazzworld.presentation.components.widgets.snackColor.update { color }
    // setSnackState gets the raw callbacks, while the variables below hold wrappers that call
    // them.
    setSnackState(show, message, showSnackAction, dismissIcon, onAction, onDismiss, color, iconRes)
    onSnackAction = {
        onAction()
    }
    onSnackDismiss = {
        onDismiss()
    }

}

/**
 * The screens' snackbar call: shows the message in the given colour (red when none is given; an
 * alert that is not an error uses the default snack colour) with the given icon.
 */
fun onSnackAction(
    message: String? = null,
    msg: String? = null,
    text: String? = null,
    error: String? = null,
    errorText: String? = null,
    carsouselText: String? = null,
    color: Color? = null,
    backgroundColor: Color? = null,
    snackColor: Color? = null,
    colorProvider: Color? = null,
    snackBackColor: Color? = null,
    bgColorValue: Color? = null,
    textColor: Color? = null,
    @DrawableRes icon: Int? = R.drawable.ic_cross,
    isErrorAlert: Boolean = true,
) {
    // Only message, colour and icon are passed on, so show stays true, with no action label or
    // dismiss icon and empty callbacks. The message is the first non-null alias, or empty if none
    // is set. The colour is the first non-null alias, else Red when isErrorAlert is true and
    // defaultSnackColor() when it is false.
    showSnackBar(
        message = message ?: msg ?: text ?: error ?: errorText ?: carsouselText ?: "",
        color = color ?: backgroundColor ?: snackColor ?: colorProvider ?: snackBackColor ?: bgColorValue
            ?: if (isErrorAlert) Color.Red else ThemeColors.defaultSnackColor(),
        iconRes = icon,
    )
}
