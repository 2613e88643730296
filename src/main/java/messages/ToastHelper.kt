package messages

import android.content.Context
import android.widget.Toast

/** Short toasts of the View-based screens and their API classes (called as ToastHelper.x or ToastHelper.instance.x). */
object ToastHelper {

    @JvmStatic
    val instance: ToastHelper
        get() = this

    /** Shows the message for a short time; nothing without a context or a message. */
    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) = show(context, message)
}
