package com.galbenia.jazzworld.usecase.login.welcome

import android.view.View

/** The welcome screen's sign-in choices and links, bound by its layout. */
interface WelcomeActivityListener {
    fun onLoginWithConnectClick(view: View)
    fun onGuestLoginClick(view: View)
    fun onLoginWithFacebookClick(view: View)
    fun onJazzRedXClick(view: View)
    fun onTermsConditionsClick(view: View)
}
