package feedbackform

import android.view.View

/** The clicks the feedback layout binds to its screen: the three emoji and the submit button. */
interface FeedbackClickListener {
    fun onBadImageViewClick(view: View)
    fun onGoodImageViewClick(view: View)
    fun onBestImageViewClick(view: View)
    fun onSubmitClick(view: View)
}
