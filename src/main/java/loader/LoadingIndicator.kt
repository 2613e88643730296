package loader

import app.startup.hideLoading
import app.startup.showLoading

/**
 * The screen-wide loader as view models and result collectors call it: show()/hide() flip the
 * shared flag that every composed LoadingDialog follows.
 */
object LoadingIndicator {
    fun show() {
        showLoading()
    }

    fun hide() {
        hideLoading()
    }
}
