package com.galbenia.jazzworld.usecase.switchnumber

import android.content.Context
import com.galbenia.jazzworld.utils.AppStrings
import io.reactivex.rxjava3.functions.Consumer

/** A failed delete-number request: the network error code is posted for the screen to word. */
class ErrorConsumer(private val viewModel: ManageNumberViewModel, private val context: Context) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.errorText.postValue(AppStrings.getNetworkErrorMessage())
    }
}
