package contract

import android.view.View

/** The contact-us screen's toolbar: its back button (android:onClick in activity_contact_us). */
interface ContactUsCallbacks {
    fun onBackButtonClick(view: View)
}
