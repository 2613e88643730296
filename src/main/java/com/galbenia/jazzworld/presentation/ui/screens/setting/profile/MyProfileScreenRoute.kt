package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.startup.LoadingDialog
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.RoundOutlineButton
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.presentation.components.widgets.SuccessDialog
import com.galbenia.jazzworld.presentation.components.widgets.ToolbarScaffold
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import dimens.Dimens
import events.ByobUiEvent

/**
 * The my-profile page the dashboard graph opens, on the built [MyProfileViewModel]: the stored
 * user's name, number, location, date of birth and gender, saved with the update button. (The
 * other version in MyProfileScreen.kt is on view-model members and widgets that stand nowhere.)
 */
@Composable
fun MyProfileScreenRoute(
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onBuyNewSim: () -> Unit
) {
    showCustomSnack {
        val viewModel = hiltViewModel<MyProfileViewModel>()
        val context = LocalContext.current
        val profile by remember { viewModel.profileRequest }.collectAsStateWithLifecycle()
        // setProfileRequest sets this flag to whether the form has anything to save.
        val isSaveEnabled by remember { viewModel.loading }.collectAsStateWithLifecycle()
        val popup by remember { viewModel.popupData }.collectAsStateWithLifecycle()
        var isLoading by remember { mutableStateOf(false) }
        var successMessage by remember { mutableStateOf<String?>(null) }

        LaunchedEffect(Unit) {
            viewModel.messages.collect { event ->
                when (event) {
                    is ByobUiEvent.Cleared -> isLoading = true
                    is ByobUiEvent.Success -> {
                        isLoading = false
                        successMessage = context.getString(R.string.successful)
                    }
                    is ByobUiEvent.Error -> {
                        isLoading = false
                        showSnackBar(message = event.message)
                    }
                    else -> {}
                }
            }
        }
        if (isLoading) LoadingDialog()
        SuccessDialog(
            showDialog = successMessage != null,
            title = stringResource(R.string.successful),
            message = successMessage ?: "",
            primaryButtonText = stringResource(R.string.continue_cap),
            onDismiss = { successMessage = null },
            onPrimaryClick = { successMessage = null },
            isCheckImg = false
        )
        // Both buttons close the guest popup; only confirm moves on to buying a new SIM.
        SuccessDialog(
            showDialog = popup.show,
            title = popup.title,
            message = popup.description,
            primaryButtonText = popup.leftBtnText,
            onDismiss = { viewModel.setPopupData(popup.copy(show = false)) },
            onPrimaryClick = { viewModel.setPopupData(popup.copy(show = false)); onBuyNewSim() },
            isCheckImg = false
        )

        ToolbarScaffold(title = stringResource(R.string.lbl_my_profile), onBack = onBack) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Dimens.scaledDp(30), vertical = Dimens.scaledDp(15)),
                verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(15))
            ) {
                OutlinedTextField(
                    value = profile.name ?: "",
                    onValueChange = { if (it.length <= 50) viewModel.setProfileRequest(profile.copy(name = it)) },
                    label = { Text(stringResource(R.string.full_name)) },
                    modifier = Modifier.fillMaxWidth().testTag("profilename")
                )
                OutlinedTextField(
                    value = Tools.formatPhoneDashed(viewModel.userData?.msisdn),
                    onValueChange = {},
                    readOnly = true,
                    label = { Text(stringResource(R.string.mobile_number)) },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = profile.location ?: "",
                    onValueChange = { viewModel.setProfileRequest(profile.copy(location = it)) },
                    label = { Text(stringResource(R.string.location)) },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = profile.dob ?: "",
                    onValueChange = { viewModel.setProfileRequest(profile.copy(dob = it)) },
                    label = { Text(stringResource(R.string.date_of_birthday)) },
                    placeholder = { Text("1 Jan 2000") },
                    modifier = Modifier.fillMaxWidth()
                )
                Text(stringResource(R.string.gender))
                // Any value other than the female one shows male as selected.
                val female = profile.gender.equals(UserTypes.femaleGender(), ignoreCase = true)
                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.scaledDp(4))) {
                    RoundOutlineButton(
                        text = stringResource(R.string.male).uppercase(),
                        onButtonClicked = { viewModel.setProfileRequest(profile.copy(gender = "male")) },
                        modifier = Modifier.weight(1f),
                        containerColor = if (!female) Color(0xFFD13359) else Color.Transparent
                    )
                    RoundOutlineButton(
                        text = stringResource(R.string.female).uppercase(),
                        onButtonClicked = { viewModel.setProfileRequest(profile.copy(gender = "female")) },
                        modifier = Modifier.weight(1f),
                        containerColor = if (female) Color(0xFFD13359) else Color.Transparent
                    )
                }
                RoundedGradientButton(
                    text = stringResource(R.string.update).uppercase(),
                    isClickEnable = isSaveEnabled,
                    onButtonClicked = { viewModel.updateProfile(context) }
                )
            }
        }
        // Sits inside the snack host so system back always calls onBack.
        BackHandler { onBack() }
    }
}
