package com.galbenia.jazzworld.presentation.ui.main

import android.content.Context

/** requestToGenerateOTPNew with its defaults (no Facebook id, the local country code, no callback). */
fun MainViewModel2.requestOtpWithDefaults(context: Context, msisdn: String, useCase: String, callingScreen: String) =
    requestToGenerateOTPNew(context, msisdn, useCase, callingScreen)
