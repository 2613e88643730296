package snackbar

import androidx.compose.ui.graphics.Color
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar

/**
 * The app's custom snackbar (drawn by ShowCustomSnack) as view models and result collectors call
 * it. Callers name the text message, failureMessage, customMessage or errorMessage and the colour
 * backgroundColor, bgColor or mBackgroundColor; each later name defaults to the one before, so
 * whichever one a caller passes is what shows (styled text shows as plain text). The first positional flag shows the dismiss icon.
 * The host caps every snackbar at 4 s, so duration (-1 short, -2 indefinite) changes nothing there.
 */
object SnackbarHelper {
    fun show(
        dismissIcon: Boolean = false,
        message: String = "",
        failureMessage: String = message,
        customMessage: String = failureMessage,
        errorMessage: String = customMessage,
        backgroundColor: Color = Color.Red,
        bgColor: Color = backgroundColor,
        mBackgroundColor: Color = bgColor,
        duration: Int = -1,
    ) {
        showSnackBar(message = errorMessage, dismissIcon = dismissIcon, color = mBackgroundColor)
    }

    fun showSnackbar(
        dismissIcon: Boolean = false,
        message: CharSequence = "",
        failureMessage: CharSequence = message,
        backgroundColor: Color = Color.Red,
        bgColor: Color = backgroundColor,
        duration: Int = -1,
    ) {
        show(dismissIcon = dismissIcon, message = failureMessage.toString(), backgroundColor = bgColor, duration = duration)
    }
}
