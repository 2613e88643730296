package com.galbenia.dallalia.features.commuity.edit_community.ui

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.SearchableBottomSheetField
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.create_community.ui.ImageUploadZone
import com.galbenia.dallalia.features.commuity.create_community.ui.InputFieldWithHelper
import com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel

/**
 * Edit a community (moderators): its name, country and city, description, banner and profile
 * picture, loaded from the community and saved together. Save is enabled once the form is valid
 * and something changed; a successful save goes back.
 */
@Composable
fun EditCommunityRoute(
    onBackClick: () -> Unit,
    viewModel: EditCommunityViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val locationState by viewModel.locationState.collectAsState()
    val context = LocalContext.current
    val pickProfile = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onProfileImageSelected(uri)
    }
    val pickCover = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onCoverImageSelected(uri)
    }

    LaunchedEffect(uiState.error) {
        uiState.error?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding()
            .imePadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBackClick, content = editCommunityBackIcon)
            Text(
                text = stringResource(AppResources.string.edit_community),
                style = dallaLiaTypography.bodyMedium,
                color = Color.textColor,
            )
        }
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
            return@Column
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            InputFieldWithHelper(
                label = stringResource(AppResources.string.community_name_label),
                value = uiState.communityName,
                onValueChange = viewModel::onCommunityNameChange,
                helperText = stringResource(AppResources.string.community_name_helper),
                singleLine = true,
                maxLength = 100,
            )
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                FieldLabel(stringResource(AppResources.string.country_label))
                SearchableBottomSheetField(
                    items = locationState.countryResults,
                    selectedLabel = locationState.selectedCountry.name,
                    onItemSelected = viewModel::onCountrySelected,
                    itemLabel = { it.name },
                    onQueryChange = viewModel::onCountryQueryChange,
                    isLoading = locationState.isCountryLoading,
                    isPaginating = locationState.isCountryLoadingMore,
                    hasNextPage = locationState.hasMoreCountries,
                    onLoadMore = viewModel::onLoadMoreCountries,
                    placeholder = stringResource(AppResources.string.search_country_placeholder),
                    sheetTitle = stringResource(AppResources.string.country_label),
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                FieldLabel(stringResource(AppResources.string.city_label))
                SearchableBottomSheetField(
                    items = locationState.cityResults,
                    selectedLabel = locationState.selectedCity?.name.orEmpty(),
                    onItemSelected = viewModel::onCitySelected,
                    itemLabel = { it.name },
                    onQueryChange = viewModel::onCityQueryChange,
                    isLoading = locationState.isCityLoading,
                    isPaginating = locationState.isCityLoadingMore,
                    hasNextPage = locationState.hasMoreCities,
                    onLoadMore = viewModel::onLoadMoreCities,
                    placeholder = stringResource(AppResources.string.search_city_placeholder),
                    sheetTitle = stringResource(AppResources.string.city_label),
                )
            }
            InputFieldWithHelper(
                label = stringResource(AppResources.string.description_label),
                value = uiState.description,
                onValueChange = viewModel::onDescriptionChange,
                helperText = stringResource(AppResources.string.description_helper),
                singleLine = false,
                lines = 5,
                maxLength = 200,
                showCounter = true,
            )
            EditImageSection(
                label = stringResource(AppResources.string.banner_label),
                model = uiState.coverPhotoUri ?: uiState.currentCoverPhotoUrl,
                onClick = { pickCover.launch("image/*") },
            )
            EditImageSection(
                label = stringResource(AppResources.string.community_profile_picture),
                model = uiState.profilePicUri ?: uiState.currentProfilePicUrl,
                onClick = { pickProfile.launch("image/*") },
            )
            CustomButton(
                text = stringResource(AppResources.string.save_changes),
                onClick = { viewModel.onSaveClick(onSuccess = onBackClick) },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.isFormValid && uiState.hasChanges && !uiState.isSaving,
                height = 40,
                cornerRadius = 25,
                textStyle = dallaLiaTypography.labelSmall.copy(fontWeight = FontWeight.W600),
            )
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Composable
private fun FieldLabel(text: String) {
    Text(
        text = text,
        style = dallaLiaTypography.labelSmall.copy(color = Color.textColor, fontWeight = FontWeight.W500),
    )
}

/** An image of the community: the upload zone while it has none, else the image; a tap picks another. */
@Composable
private fun EditImageSection(label: String, model: Any?, onClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        FieldLabel(label)
        if (model == null) {
            ImageUploadZone(onClick = onClick)
        } else {
            AsyncImage(
                model = model,
                contentDescription = label,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onClick),
            )
        }
    }
}
