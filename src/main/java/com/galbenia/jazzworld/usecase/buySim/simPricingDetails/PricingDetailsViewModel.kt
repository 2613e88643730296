/*
 * Holds only a bindable loading flag for a pricing details screen and starts no requests itself.
 */
package com.galbenia.jazzworld.usecase.buySim.simPricingDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.databinding.ObservableField

class PricingDetailsViewModel(application:Application) : AndroidViewModel(application) {


    val isLoading = ObservableField<Boolean>()

}
