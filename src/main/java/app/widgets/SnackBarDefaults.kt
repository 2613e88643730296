package app.widgets

import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorPalette

/**
 * Shows the shared snack bar (see showCustomSnack) with the app's defaults: an error-coloured bar
 * with the close icon for four seconds. Callers name the message and the bar's colour in several
 * ways; a duration of -1 keeps the bar until it is closed, and an icon id of -1 shows no icon.
 */
fun setSnackStateWithDefaults(
    isVisible: Boolean = true,
    message: String? = null,
    backgroundColor: Color? = null,
    errorMessage: String? = null,
    color: Color? = null,
    error: String? = null,
    snackBarColor: Color? = null,
    duration: Number? = null,
    textColor: Color? = null,
    iconResId: Int? = null,
    bgColor: Color? = null,
    msg: String? = null,
    titleColor: Color? = null,
    colorCode: Color? = null,
    timerColor: Color? = null,
    value: String? = null,
    bg: Color? = null,
    description: String? = null,
    onSnackBarClose: (() -> Unit)? = null,
    msgToShow: String? = null,
    tvDesc: String? = null,
    iconColor: Color? = null,
    customMessage: String? = null,
) {
    val text = message ?: errorMessage ?: error ?: msg ?: value ?: description ?: msgToShow ?: tvDesc ?: customMessage ?: ""
    val barColor = backgroundColor ?: color ?: snackBarColor ?: bgColor ?: colorCode ?: bg ?: titleColor ?: timerColor
        ?: ColorPalette.errorSnackBarColor
    val millis = duration?.toLong()
    setSnackState(
        isVisible = isVisible,
        message = text,
        persistent = millis == -1L,
        onDismiss = onSnackBarClose ?: {},
        backgroundColor = barColor,
        iconRes = if (iconResId == -1) null else (iconResId ?: com.galbenia.jazzworld.R.drawable.ic_cross),
        durationMillis = if (millis == null || millis <= 0L) 4000L else millis,
    )
}

/** The same snack bar with the defaults and no other settings. */
fun setSnackbarState(message: String? = null) = setSnackStateWithDefaults(message = message)

/** The same snack bar in the warning colour. */
fun setSnackStateWithDefaultValuesOnWarning(message: String? = null) =
    setSnackStateWithDefaults(message = message, backgroundColor = ColorPalette.warningSnackBarColor)
