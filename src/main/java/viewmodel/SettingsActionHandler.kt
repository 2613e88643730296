package viewmodel

import android.view.View

/** The settings screen's rows (layout activity_settings, variable "actionHandler"): each opens its page or logs out. */
interface SettingsActionHandler {
    fun onMyProfile(view: View)
    fun onAboutUs(view: View)
    fun onTermsAndConditions(view: View)
    fun onPrivacyPolicy(view: View)
    fun onLicenses(view: View)
    fun onLogoutClick(view: View)
    fun onLogoutAllDeviceClick(view: View)
}
