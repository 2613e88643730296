package supportmodel

import android.view.View

/** The support screen's entries, bound by its layout (activity_support). */
interface SupportClickListener {
    fun openViewComplaintActivity(view: View)
    fun openSubmitComplaintActivity(view: View)
    fun onFeedbackClick(view: View)
    fun onTaxCertificateClick(view: View)
    fun openFaqActivity(view: View)
}
