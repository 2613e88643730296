/*
 * Receives each ApiState in turn and passes the loading flag, plus the list on success, to the
 * setLoading and setAllNames helpers.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.ninetynine_name

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name

import apistate.ApiState

// Maps each request state onto the loading flag and the names list.
internal class NinetyNineNamePopupNinetyNineNamePopUpClosure2x1(
    private val isLoading: MutableState<Boolean>,
    private val allNameList: MutableState<List<Name>>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> {
                setLoading(isLoading, true)
            }
            is ApiState.Success -> {
                // The cast checks only that data is a List; element types are not checked at
                // runtime.
                val data: List<Name> = state.data as List<Name>
                setLoading(isLoading, false)
                setAllNames(allNameList, data)
            }
            is ApiState.Failure -> {
                // On failure only the flag is cleared; allNameList keeps its earlier contents.
                setLoading(isLoading, false)
            }
            is ApiState.Idle -> {
            }
        }
    }
}
