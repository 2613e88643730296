package viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * A mini app's web page screen: whether the page is loading (the layout shows its progress bar
 * while it is; the screen's web view client clears it when the page finishes or fails).
 */
class MiniAppWebViewModel(application: Application) : AndroidViewModel(application) {
    private val loading = ObservableField<Boolean>()

    fun isLoading(): ObservableField<Boolean> = loading
}
