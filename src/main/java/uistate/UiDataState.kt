package uistate

import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState

/** A screen's state for one request: its data, whether it is loading, and the error it ended in. */
class UiDataState<T>(
    var data: T? = null,
    val isLoading: Boolean = false,
    val errorState: ErrorState? = null,
    val error: Throwable? = null
)
