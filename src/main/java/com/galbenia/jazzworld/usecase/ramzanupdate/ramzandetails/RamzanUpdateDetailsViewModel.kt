/*
 * Holds only a loading flag for the Ramadan details screen; no requests or other state live here.
 */
package com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.databinding.ObservableField

class RamzanUpdateDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = ObservableField<Boolean>()

}
