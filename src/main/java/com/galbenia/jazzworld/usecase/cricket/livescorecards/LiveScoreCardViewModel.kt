/*
 * Holds a bindable loading flag and a private error-text holder for a live score card screen, and
 * defines no loading logic.
 */
package com.galbenia.jazzworld.usecase.cricket.livescorecards

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField

class LiveScoreCardViewModel(application:Application) : AndroidViewModel(application) {

    val isLoading=ObservableField<Boolean>()

    private val errorText = MutableLiveData<String>()

}
