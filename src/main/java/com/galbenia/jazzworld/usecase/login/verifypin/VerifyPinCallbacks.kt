package com.galbenia.jazzworld.usecase.login.verifypin

import android.view.View

/** The PIN screen's buttons, bound by its layout. */
interface VerifyPinCallbacks {
    fun onNextButtonClick(view: View)
    fun onResendSMSClick(view: View)
    fun onChangeMobileNumberClick(view: View)
    fun onBalaneShare(view: View)
}
