/*
 * Holds the screen-wide loading flag that the fragment view models raise and lower around their
 * network calls.
 */
package com.galbenia.jazzworld.usecase.moreServices

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.databinding.ObservableField

class MoreServicesViewModel(application: Application) : AndroidViewModel(application) {
	val isLoading = ObservableField<Boolean>()
}
