/*
 * Keeps one private loading flag that starts as false; no member exposes it, so nothing outside
 * the class reads it.
 */
package com.galbenia.jazzworld.usecase.recharge.creditCardWebView

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.databinding.ObservableField

class CreditCardWebViewModel(application: Application) : AndroidViewModel(application) {

    private val loadingState = ObservableField<Boolean>()

    init {
        loadingState.set(false)
    }

}
