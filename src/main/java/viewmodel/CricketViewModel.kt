package viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * The cricket web page: its error state (no error, or no internet), which the layout shows beside
 * the web view.
 */
class CricketViewModel(application: Application) : AndroidViewModel(application) {
    val error_value = ObservableField<Int>()
}
