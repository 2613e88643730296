package paymentviewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * The chat bot's payment page screen: whether the page is loading (the layout shows its progress
 * bar while it is).
 */
class ChatbotPaymentViewModel(application: Application) : AndroidViewModel(application) {
    private val loading = ObservableField<Boolean>()

    fun isLoading(): ObservableField<Boolean> = loading
}
