package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import events.ByobUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the lansalor list once on creation and keeps a Compose-observable copy of it.
 */
class LansalorViewModel(
    private val lansalorRemoteDataSource: LansalorRemoteDataSource
) : ViewModel() {

    private val lansalorLiveData: MutableLiveData<Any> = MutableLiveData()
    val _lansalorState = MutableStateFlow<ByobUiEvent<List<LansalorModel>>>(
        ByobUiEvent.Loading
    )
    val lansalorState: StateFlow<ByobUiEvent<List<LansalorModel>>> = _lansalorState
    private val lansalorList = mutableStateListOf<LansalorModel>()

    /**
     * A read-only view of the same snapshot list, so the UI sees its updates.
     */
    val lansalorItems: List<LansalorModel> = lansalorList

    init {
        viewModelScope.launch { fetchTasbeehs() }
    }

    private fun getLansalorList(): SnapshotStateList<LansalorModel> {
        return lansalorList
    }

    private suspend fun fetchTasbeehs() {
        // Resets the state before each request so that collectors see a fresh result.
        _lansalorState.emit(ByobUiEvent.Cleared)
        lansalorRemoteDataSource.requestForLansalor(object : LansalorListeners {
            override fun onFailed(error: String) {
                // The listener callbacks are not suspending, so emits are launched in
                // viewModelScope.
                viewModelScope.launch {
                    _lansalorState.emit(ByobUiEvent.Error(error))
                }
            }

            override fun onSuccess(list: MutableList<LansalorModel>?) {
                viewModelScope.launch {
                    _lansalorState.emit(ByobUiEvent.Success(list))
                    // A null list still emits Success, but the previously shown items are kept.
                    if (list != null) {
                        // Replaces the contents rather than appending, so a refetch does not
                        // duplicate items.
                        if(getLansalorList().isNotEmpty()) {
                            getLansalorList().clear()
                        }
                        getLansalorList().addAll(list)
                    }
                }
            }
        })
    }

    /**
     * Opens the saved lansalor whose title matches the server name exactly (case-sensitive), using
     * its index in myLansalorList. Otherwise it opens the server item at pos with its count and
     * round reset to "0".
     */
    fun selectLansalor(
        islamic: LansalorServerModel, pos: Int,
        openLansalorDetail: (LansalorModel, Int) -> Unit,
        openServerLansalorDetail: (LansalorServerModel, Int) -> Unit,
        myLansalorList: List<LansalorModel>
    ) {
        if (myLansalorList.isNotEmpty()) {
            var isFound = false
            var foundIndex = -1
            for (i in myLansalorList.indices) {
                if (myLansalorList[i] != null && islamic.name.equals(
                        myLansalorList[i].title,
                        ignoreCase = false
                    )
                ) {
                    isFound = true
                    foundIndex = i
                    // The first match wins if several titles are the same.
                    break
                }
            }
            if (isFound && foundIndex != -1 && myLansalorList[foundIndex] != null)
                openLansalorDetail.invoke(myLansalorList[foundIndex], foundIndex)
            else {
                islamic.setCurrentCount("0")
                islamic.setRound("0")
                openServerLansalorDetail.invoke(islamic, pos)
            }
        } else {
            islamic.setCurrentCount("0")
            islamic.setRound("0")
            openServerLansalorDetail.invoke(islamic, pos)
        }
    }
}
