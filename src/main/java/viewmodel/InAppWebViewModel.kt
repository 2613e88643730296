package viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * The in-app browser: whether its page is loading (the layout shows its progress bar while it is)
 * and its error state (no error, or no internet).
 */
class InAppWebViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = ObservableField<Boolean>()
    val error_value = ObservableField<Int>()
}
