package com.galbenia.dallalia.features.commuity.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel

/**
 * The members of a community: a search field over the list, pull to refresh, and a toast for
 * each message the view model posts (a failed follow, ...).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityMembersScreen(
    viewModel: CommunityMembersViewModel,
    onBack: () -> Unit,
    onNavigateToUserProfile: (Int) -> Unit,
) {
    val uiState = viewModel.uiState.collectAsState()
    val toast by viewModel.toastMessage.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(toast) {
        toast?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }
    val body = remember(viewModel, onNavigateToUserProfile) {
        CommunityMembersListBody(uiState, viewModel, onNavigateToUserProfile)
    }
    Column(modifier = Modifier.fillMaxSize().background(Color.bgPurple)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = `ComposableSingletons$CommunityMembersScreenKt`.lambda_1)
            Text(
                text = "${stringResource(R.string.members)} (${uiState.value.membersCount})",
                style = dallaLiaTypography.labelSmall,
                color = Color.textColor,
            )
        }
        OutlinedTextField(
            value = uiState.value.searchQuery,
            onValueChange = viewModel::onSearchQueryChange,
            placeholder = `ComposableSingletons$CommunityMembersScreenKt`.lambda_2,
            leadingIcon = `ComposableSingletons$CommunityMembersScreenKt`.lambda_3,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        )
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = viewModel::onRefresh,
            modifier = Modifier.fillMaxSize(),
            content = { body(this) },
        )
    }
}
