/*
 * Captures ResponseResendMain as a Gson TypeToken subclass for generic type lookup.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseResendMain
internal class OtpVerificationViewModelOnResendApiFailedTypeClosure : TypeToken<ResponseResendMain>()
