/*
 * Renders a profile-editing form seeded from a User, keeps the edits in local Compose state, and
 * passes them to EditProfileViewModel.saveProfile when the save button is pressed. The view
 * model's uiState drives the saving overlay, the error line and the button label, and it triggers
 * onNavigateBack once saveSuccess turns true. Avatar and banner images share one source-picker
 * sheet. openPicker records the target in pickerTarget, and both the camera callback and the
 * gallery action read that target to decide which pending Uri to fill.
 */
package com.galbenia.dallalia.features.profile.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.createPost.ui.components.ImageSourcePickerBottomSheet
import com.galbenia.dallalia.features.createPost.ui.components.rememberCameraCapture
import com.galbenia.dallalia.features.profile.ui.components.editprofile.BannerSection
import com.galbenia.dallalia.features.profile.ui.components.editprofile.EditProfileTopBar
import com.galbenia.dallalia.features.profile.ui.components.editprofile.GenderDropdown
import com.galbenia.dallalia.features.profile.ui.components.editprofile.ImagePickerTarget
import com.galbenia.dallalia.features.profile.ui.components.editprofile.formatDobForDisplay
import com.galbenia.dallalia.features.profile.ui.components.editprofile.rememberImagePickerLauncher
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel

@Composable
fun EditProfileScreen(
    user: User,
    viewModel: EditProfileViewModel,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes this screen each time the view model emits a new state, so every
    // uiState read below stays current.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current


    // Keyed on saveSuccess so the effect reruns whenever the flag changes. It navigates only when
    // the flag is true, so the initial false value never leaves the screen.
    LaunchedEffect(uiState.saveSuccess) { if (uiState.saveSuccess) onNavigateBack() }

    // rememberSaveable keeps typed text across configuration changes. Without keys, the User is
    // read only for the first value, so passing a different user later does not reset the fields.
    // Null user fields start as empty strings.
    var displayName by rememberSaveable { mutableStateOf(user.fullName ?: "") }
    var username by rememberSaveable { mutableStateOf(user.userName ?: "") }
    var bio by rememberSaveable { mutableStateOf(user.bio ?: "") }
    // Whatever formatDobForDisplay returns is the text showDatePicker later tries to split as
    // month/day/year.
    var dob by rememberSaveable { mutableStateOf(formatDobForDisplay(user.dob)) }
    var selectedGender by rememberSaveable { mutableStateOf(user.gender ?: "") }

    // These Uris use plain remember, so a picked image is dropped on configuration change while
    // the text fields survive. A null Uri means no new image was chosen.
    var profileImageUri by remember { mutableStateOf<Uri?>(null) }
    var bannerImageUri by remember { mutableStateOf<Uri?>(null) }

    // Each gallery launcher writes only its own Uri, so unlike the camera path it needs no target
    // lookup.
    val profileGalleryLauncher = rememberImagePickerLauncher(context) { profileImageUri = it }
    val bannerGalleryLauncher = rememberImagePickerLauncher(context) { bannerImageUri = it }

    // The target is saved across configuration changes, but showPickerSheet starts hidden again
    // after recreation.
    var pickerTarget by rememberSaveable { mutableStateOf<ImagePickerTarget?>(null) }
    var showPickerSheet by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // One camera callback serves both images and routes the captured Uri by pickerTarget. With no
    // target set, the photo is ignored.
    val cameraState = rememberCameraCapture { uri ->
        when (pickerTarget) {
            ImagePickerTarget.BANNER -> bannerImageUri = uri
            ImagePickerTarget.PROFILE -> profileImageUri = uri
            null -> Unit
        }
    }

    // The target must be set before the sheet opens, because both sheet actions read it after the
    // user chooses.
    fun openPicker(target: ImagePickerTarget) {
        pickerTarget = target
        showPickerSheet = true
    }

    // Blocks a second submission while a save is running, and blocks saving when the name is empty
    // or whitespace only, e.g. "   ".
    val saveDisabled = uiState.isSaving || displayName.isBlank()

    val labelMedium = DallaLiaTypography.labelMedium.copy(
        color = Color.colorGreen, fontWeight = FontWeight.W600
    )
    val errorStyle = DallaLiaTypography.labelSmall.copy(color = Color.error)


    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple)
    ) {
        // imePadding shrinks the column while the keyboard is open, so the scrolling form stays
        // above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
        ) {
            // Back goes straight to onNavigateBack, so unsaved edits are dropped.
            EditProfileTopBar(onBack = onNavigateBack)

            // weight(1f) gives the scrolling form all height left under the top bar, so the bar
            // stays fixed while the fields scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                Box(
                    modifier = Modifier.clickable { openPicker(ImagePickerTarget.PROFILE) },
                    contentAlignment = Alignment.Center,
                ) {
                    // A newly picked image takes precedence over the stored one. Until a pick,
                    // UserAvatar shows user.profilePic.
                    if (profileImageUri != null) {
                        Image(
                            painter = rememberAsyncImagePainter(profileImageUri),
                            contentDescription = null,
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                                .border(3.dp, Color.bgPurple, CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        UserAvatar(imageUrl = user.profilePic, size = 100.dp)
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // A second tap target that opens the same picker as the avatar.
                Text(
                    text = stringResource(R.string.edit_profile_picture),
                    modifier = Modifier.clickable { openPicker(ImagePickerTarget.PROFILE) },
                    style = labelMedium,
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Gets both the stored cover photo and the pending Uri, and chooses between them
                // itself.
                BannerSection(
                    currentBanner = user.coverPhoto,
                    pendingUri = bannerImageUri,
                    onTap = { openPicker(ImagePickerTarget.BANNER) }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // An edit that would pass 100 characters is rejected whole rather than cut:
                // pasting text that makes 101 keeps the old value. isError shows the required-name
                // message while the name is blank.
                CustomTextField(
                    label = stringResource(R.string.display_name),
                    value = displayName,
                    onValueChange = { if (it.length <= 100) displayName = it },
                    errorMessage =  stringResource(R.string.display_name_required),
                    isError = displayName.isBlank(),
                    placeholder = stringResource(R.string.enter_display_name),
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The username is shown but cannot be edited here
                CustomTextField(
                    label = stringResource(R.string.username),
                    value = username,
                    onValueChange = { },
                    placeholder =  stringResource(R.string.enter_username),
                    enabled = false,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The bio is truncated instead of rejected: pasting 250 characters keeps the first
                // 200.
                CustomTextField(
                    label = stringResource(R.string.bio),
                    value = bio,
                    onValueChange = { bio = it.take(200) },
                    placeholder =  stringResource(R.string.enter_bio),
                    singleLine = false,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Dates are kept as MM/dd/yyyy
                fun showDatePicker() {
                    // The dialog starts at today unless dob parses. "03/15/1990" splits to three
                    // parts and sets (1990, 2, 15), since Calendar months are zero-based. Text
                    // like "ab/cd/ef" throws and is swallowed, and a part count other than 3 is
                    // skipped, so both fall back to today.
                    val calendar = java.util.Calendar.getInstance()
                    if (dob.isNotEmpty()) {
                        try {
                            val parts = dob.split("/")
                            if (parts.size == 3) {
                                calendar.set(
                                    parts[2].toInt(), parts[0].toInt() - 1, parts[1].toInt()
                                )
                            }
                        } catch (_: Exception) {
                        }
                    }
                    // The listener gets a zero-based month, hence m + 1. Picking 5 January 2000
                    // gives m = 0 and the text "01/05/2000", the same order the parser above
                    // reads.
                    val dialog = android.app.DatePickerDialog(
                        context, { _, y, m, d -> dob = "%02d/%02d/%04d".format(m + 1, d, y) },
                        calendar[java.util.Calendar.YEAR],
                        calendar[java.util.Calendar.MONTH],
                        calendar[java.util.Calendar.DAY_OF_MONTH],
                    )
                    // Setting maxDate to the current time keeps future birth dates out of the
                    // picker.
                    dialog.datePicker.maxDate = System.currentTimeMillis()
                    dialog.show()
                }

                // The field is disabled, so dob changes only through the dialog, opened by this
                // Box or by the trailing IconButton.
                Box(
                    modifier = Modifier.clickable { showDatePicker() },
                    contentAlignment = Alignment.TopStart,
                ) {
                    CustomTextField(
                        label = stringResource(R.string.date_of_birth),
                        value = dob,
                        onValueChange = { },
                        placeholder =  stringResource(R.string.date_format_placeholder),
                        trailingIcon = {
                            IconButton(
                                { showDatePicker() },
                                modifier = Modifier.size(24.dp),
                            ) {
                            }
                        },
                        enabled = false,
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Only the label is capitalized, e.g. "male" shows as "Male". The unchanged
                // selectedGender is what gets saved.
                val genderLabel = selectedGender.replaceFirstChar { it.uppercase() }
                GenderDropdown(
                    selectedGender = genderLabel,
                    onGenderSelected = { selectedGender = it }
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Shows the view model's error above the button. The ?: "" only satisfies
                // nullability, since the branch already checked for null.
                if (uiState.error != null) {
                    Text(
                        text = uiState.error ?: "",
                        style = errorStyle,
                        textAlign = TextAlign.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp)
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Only the name is trimmed. The username is the original, uneditable value. Null
                // Uris tell saveProfile that no new image was picked.
                CustomButton(
                    text = stringResource(if (uiState.isSaving) R.string.saving else R.string.save_changes),
                    onClick = {
                        viewModel.saveProfile(
                            fullName = displayName.trim(),
                            userName = username,
                            bio = bio,
                            dob = dob,
                            gender = selectedGender,
                            profilePicUri = profileImageUri,
                            bannerUri = bannerImageUri,
                        )
                    },
                    enabled = !saveDisabled,
                    height = 48,
                    cornerRadius = 50,
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // Drawn after the column inside the same Box, so the translucent layer sits above the form
        // while a save runs.
        if (uiState.isSaving) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.bgPurple.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center,
            ) {
                LoadingIndicator(size = 40.dp)
            }
        }

        // Placed last in the Box so it draws above the form and overlay. Each action hides the
        // sheet before starting the camera or gallery.
        ImageSourcePickerBottomSheet(
            visible = showPickerSheet,
            onDismiss = { showPickerSheet = false },
            onTakePhoto = {
                showPickerSheet = false; cameraState.launchCamera()
            },
            onChooseFromGallery = {
                showPickerSheet = false
                when (pickerTarget) {
                    ImagePickerTarget.BANNER -> bannerGalleryLauncher.launch("image/*")
                    ImagePickerTarget.PROFILE -> profileGalleryLauncher.launch("image/*")
                    null -> Unit
                }
            },
        )
    }
}
