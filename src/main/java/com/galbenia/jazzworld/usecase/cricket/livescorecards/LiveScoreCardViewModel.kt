package com.galbenia.jazzworld.usecase.cricket.livescorecards

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField

/**
 * Exposes a loading flag and a private error message that no member here writes.
 */
class LiveScoreCardViewModel(application:Application) : AndroidViewModel(application) {

    val isLoading=ObservableField<Boolean>()

    private val errorText = MutableLiveData<String>()

}
