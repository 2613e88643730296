package byobviewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/** The custom offer screen's state: its tabs' requests set isLoading, the screen's loader follows it. */
class ByobCustomOfferViewModel : ViewModel() {
    val isLoading = ObservableField<Boolean>()
}
