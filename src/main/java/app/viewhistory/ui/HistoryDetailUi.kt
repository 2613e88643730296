/*
 * Shows one category of a user's usage history as a padded, evenly spaced scrolling list, and asks
 * for the contacts permission on first composition. The `identifier` string chooses which list
 * inside `data` is shown and which row composable draws each entry. The permission flag starts
 * from the current grant status and is updated only by the launcher's result callback.
 */
package app.viewhistory.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.util.hasContactsPermission
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import dimens.scaledDp

@Composable
fun HistoryDetailUi(
    modifier: Modifier,
    data: UserHistoryResponse,
    identifier: String,
    onItemClick: (String) -> Unit = {}
) {
    val context = LocalContext.current
    // `remember` keeps this value across recompositions, so the grant check runs only on first
    // composition; after that the launcher callback is the only thing that changes it.
    var permissionGranted by remember { mutableStateOf(hasContactsPermission(context) as Boolean) }

    // The launcher is registered during composition, which is required before `launch` can be
    // called from the effect below.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionGranted = isGranted
    }

    // Ask for the contacts permission once if it has not been granted yet
    LaunchedEffect(Unit) {
        // The effect is keyed on `Unit`, so recompositions do not repeat the request; leaving and
        // re-entering composition does.
        if (!permissionGranted) {
            launcher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    // Item spacing of 12 applies between rows only, not before the first row or after the last.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = scaledDp(28),
            end = scaledDp(28),
            top = scaledDp(22),
            bottom = scaledDp(60)
        ),
        verticalArrangement = Arrangement.spacedBy(
            scaledDp(12)
        )
    ) {
        // The match is case-sensitive: "All" is capitalised while the others are lowercase. An
        // unmatched value shows an empty list.
        when (identifier) {
            "calls" -> {
                // A null at any step of this chain skips the `items` call, leaving the column
                // empty.
                data.data?.callsHistory?.callsHistoryList?.let { callHistoryList ->
                    items(callHistoryList) { item ->
                        CallHistoryItem(item)
                    }
                }
            }

            "data" -> {
                data.data?.dataHistory?.dataHistoryList?.let { internetHistoryList ->
                    items(internetHistoryList) { item ->
                        InternetHistoryItem(item)
                    }
                }
            }

            "sms" -> {
                data.data?.smsHistory?.smsHistoryList?.let { smsHistoryList ->
                    items(smsHistoryList) { item ->
                        SmsHistoryItem(item)
                    }
                }
            }
            "recharge" -> {
                data.data?.rechargeHistory?.rechargeHistoryList?.let { rechargeHistory->
                    items(items = rechargeHistory, key = null) { item ->
                        RechargeHistoryItem(item)
                    }
                }
            }
            "offer" -> {

                data.data?.offerHistory?.offerHistoryList?.let { offerHistory ->
                    items(items = offerHistory, key = null) { item ->
                        PackageHistoryItem(item)
                    }
                }
            }
            "All" -> {
                data.data?.allHistory?.allHistoryList?.let {
                    // This is the only branch that passes `onItemClick` to its rows.
                    items(items = it, key = null) { item ->
                        AllHistoryItem(item, onClick = onItemClick)
                    }
                }
            }
        }
    }
}
