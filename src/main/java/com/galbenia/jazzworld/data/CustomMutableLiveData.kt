package com.galbenia.jazzworld.data

import androidx.lifecycle.MutableLiveData

/** The live data the View-based view models post their API responses to (a MutableLiveData). */
open class CustomMutableLiveData<T> : MutableLiveData<T>()
