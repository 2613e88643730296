/*
 * Shows a bottom sheet that lists names, loaded through a Hilt view model whenever the popup data
 * is marked visible. NinetyNineNamePopUp starts the load on the IO dispatcher and collects the
 * view model's allNamesFlow. Loading responses toggle a progress dialog, and a successful
 * response's JSON string is parsed with Gson into NinetyNineNamesData. The parsed list is kept in
 * remembered state, and AllNameItem renders it as a lazy column of NameItem rows.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.ninetynine_name

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import app.ui.theme.ThemeColors
import dimens.Dimens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun AllNameItem(allNameList: List<Name>) {
    // Only the top corners are rounded, by 10 scaled dp; the bottom corners stay square.
    LazyColumn(
        modifier = Modifier
            .background(
                ThemeColors.backgroundColor(), RoundedCornerShape(
                    topStart = Dimens.scaledDp(10),
                    topEnd = Dimens.scaledDp(10)
                )
            ),
    ) {
        items(allNameList) { name ->
            NameItem(name)
        }
    }
}


@Composable
fun NinetyNineNamePopUp(ninePopupData: NinePopupData, onDismiss: () -> Unit) {
    // The view model, state and effects exist only while visible, so hiding the popup drops the
    // remembered list and reopening loads it again.
    if (ninePopupData.isVisible) {
        val viemodel: NinetyNameViemodel = hiltViewModel()
        val scope = rememberCoroutineScope()
        val isLoading = remember { mutableStateOf(false) }
        val allNameList = remember { mutableStateOf(emptyList<Name>()) }

        if (isLoading.value) {
            progressDialog()
        }

        // Keyed on Unit, so the load starts once each time the popup enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            // The job belongs to rememberCoroutineScope and is cancelled when the popup leaves
            // composition.
            scope.launch(Dispatchers.IO) {
                loadNames(viemodel, ninePopupData)
            }
        }

        LaunchedEffect(viemodel.allNamesFlow) {
            viemodel.allNamesFlow.collectLatest {
                // A loading response only updates the progress flag; it never clears or replaces
                // the current list.
                if (it is Response.OnLoading) {
                    isLoading.value = it.isLoading
                } else {
                    when (it) {
                        is Response.OnSuccess<*> -> {
                            // Assumes success data is a JSON String; the cast throws if it is
                            // anything else.
                            val jsonparse = generalLib.gson().fromJson(
                                it.data as String,
                                NinetyNineNamesData::class.java
                            )
                            allNameList.value = jsonparse.getAllNames()
                        }

                        else -> {}
                    }
                }
            }
        }

        CustomBottomSheetDialog(
            onCancel = onDismiss,
            22,
        ) {
            // While the list is empty, whether still loading or after a failure, the sheet shows
            // no content.
            if (allNameList.value.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = Dimens.scaledDp(480)), verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TobBarCenter(title = ninePopupData.title ?: "",
                        onBackClick = onDismiss)
                    CustomSpacer(height = 20)
                    AllNameItem(allNameList.value)
                }
            }
        }

    }
}
