package profile

import android.view.View

/** The legacy profile screen's clicks (layout my_profile_activity, variable "profileListener"). */
interface MyProfileListener {
    fun update(view: View)
    fun openDatePicker(view: View)
}
