package com.galbenia.jazzworld.presentation.components.widgets

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.galbenia.jazzworld.R
import app.ui.theme.ThemeColors
import app.widgets.setSnackState
import app.widgets.showCustomSnack

/**
 * The latest showSnackBar callbacks, kept beside the host's own; only getOnSnackAction exposes
 * onSnackAction, and onSnackDismiss is never read in this file.
 */
private var onSnackAction: (() -> Unit)? = null
private var onSnackDismiss: (() -> Unit)? = null

/**
 * Wraps screen content in the app's one snackbar host (app.widgets.showCustomSnack), which draws
 * showSnackBar's messages and setSnackState's alike.
 */
@Composable
fun ShowCustomSnack(content: @Composable () -> Unit) = showCustomSnack(content = content)

fun getOnSnackAction() = onSnackAction

/**
 * Every call overwrites all fields, so options left out fall back to their defaults and never keep
 * earlier values. Setting show to false keeps any new snackbar from launching but leaves the
 * visible one up until it is dismissed.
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
    val color = backgroundColor ?: backgroundcolor ?: bgcolor ?: bgColor ?: snackColor ?: customBgColor ?: color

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
    showSnackBar(
        message = message ?: msg ?: text ?: error ?: errorText ?: carsouselText ?: "",
        color = color ?: backgroundColor ?: snackColor ?: colorProvider ?: snackBackColor ?: bgColorValue
            ?: if (isErrorAlert) Color.Red else ThemeColors.defaultSnackColor(),
        iconRes = icon,
    )
}
