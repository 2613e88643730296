/*
 * Shows and edits the signed-in user's profile (avatar, name, number, location, birth date,
 * gender) and sends the edited request to MyProfileViewModel. The screen holds UI state in
 * remembered values and reads view-model flows: profileRequest fills the fields,
 * profileUpdateState drives the loader and success dialog, and profileImageUri drives the avatar.
 * Changing the avatar goes in order: selection dialog, then crop dialog (SimpleDemo), then
 * uploadProfileImage, then a new uri emission. Removing it goes: selection dialog, then
 * confirmation, then resetProfileImage, then an empty uri emission. Field edits replace the whole
 * request with a copy, so every change passes through setProfileRequest.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.components.RoundedGradientButton
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.SuccessDialog
import com.galbenia.jazzworld.presentation.components.widgets.ToolbarScaffold
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.components.widgets.CustomOutlineTextNewSimFiledBorder
import app.presentation.components.RoundOutlineButton
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.startup.LoadingDialog
import app.dialog.gallery.ImageSelectionDialog
import popup.GuestPopupData
import popup.GuestUserPopup
import com.galbenia.jazzworld.presentation.dialog.popups.alert.CustomAlertDialog
import com.galbenia.jazzworld.presentation.dialog.profile.ProfileImageUpdatedSuccessDialog
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.presentation.utils.getInitials
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import com.galbenia.jazzworld.analytics.AnalyticsScreenNames
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.ColorPalette
import com.mr0xf00.easycrop.CropResult
import com.mr0xf00.easycrop.crop
import com.mr0xf00.easycrop.rememberImageCropper
import com.mr0xf00.easycrop.ui.ImageCropperDialog
import accessibility.AccessibilityStrings
import dimens.Dimens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A non-empty uri means a new image was set; an empty one means the image was removed.
 */
private fun handleProfileImageChange(
    context: Context,
    uri: Uri,
    showRemoveProfileImageSuccessDialog: MutableState<Boolean>,
    showProfileImageUpdatedSuccessDialog: MutableState<Boolean>
) {
    // Uri.EMPTY prints as an empty string, so an empty uri from a reset takes the removal branch
    // and any real image uri opens the updated dialog.
    if (!uri.toString().isNullOrEmpty()) {
        showProfileImageUpdatedSuccessDialog.value = true
    } else {
        // Closes the removal confirmation that was left open while the reset ran, then reports
        // success with a snackbar instead of a dialog.
        showRemoveProfileImageSuccessDialog.value = false
        val message = context.resources.getString(R.string.image_removed_successfully)
        showSnackBar(
            message = message,
            backgroundColor = ColorPalette.snackBarSuccessColor,
            iconRes = R.drawable.ic_check_mark
        )
    }
}

/**
 * Initials are shown only when there is no profile image and a name is available.
 */
private fun getProfileInitials(uri: Uri, name: String?): String? {
    // Compares against Uri.EMPTY exactly, so any non-empty uri, even one that fails to load, shows
    // the image path instead. The name is trimmed before getInitials, so surrounding spaces do not
    // affect the result.
    return if (uri == Uri.EMPTY && !name.isNullOrEmpty()) getInitials(name.trim()) else null
}

/**
 * Two-button toggle; it keeps its own selection so a tap shows at once, and the parent's gender
 * string resyncs it.
 */
@Composable
private fun GenderUi(
    gender: String,
    onGenderSelected: (String) -> Unit
) {
    // Starts as NONE, so neither button is highlighted on the first frame, before the effect below
    // has run.
    var genderSelection by remember {
        mutableStateOf(GenderSelection.NONE)
    }
    // Runs again whenever the gender parameter changes, so the selection follows it. Any value
    // other than the female one, including an empty string, selects
    // MALE.
    LaunchedEffect(key1 = gender, block = {
        genderSelection =
            if (gender.equals(other = UserTypes.femaleGender(), ignoreCase = true)) GenderSelection.FEMALE else GenderSelection.MALE
    })
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Dimens.scaledDp(5)
            ),
        shape = RoundedCornerShape(size = Dimens.scaledDp(15)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(size = Dimens.scaledDp(20))
                )
                .padding(all = Dimens.scaledDp(3)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Reports the lowercase literal "male" to the caller, while the sync check above
            // compares case-insensitively, so a stored "MALE" still selects this button.
            RoundOutlineButton(
                modifier = Modifier.weight(weight = 1f),
                text = stringResource(id = R.string.male).uppercase(),
                containerColor = if (genderSelection == GenderSelection.MALE) ColorPalette.genderSelectedColor else Color.White,
                textColor = if (genderSelection == GenderSelection.MALE) Color.White else ColorPalette.genderSelectedColor,
                borderColor = ColorPalette.genderSelectedColor,
                onButtonClicked = {
                    onGenderSelected("male")
                    genderSelection = GenderSelection.MALE
                },
                fontWeight = FontWeight.Normal,
                contentDescription = AccessibilityStrings.maleButton()
            )
            Spacer(
                modifier = Modifier.padding(
                    horizontal = Dimens.scaledDp(2)
                )
            )
            // Reports "female"; if that string does not match UserTypes.femaleGender() ignoring
            // case, the next resync of a changed gender would pick MALE.
            RoundOutlineButton(
                modifier = Modifier.weight(weight = 1f),
                text = stringResource(id = R.string.female).uppercase(),
                containerColor = if (genderSelection == GenderSelection.FEMALE) ColorPalette.genderSelectedColor else Color.White,
                textColor = if (genderSelection == GenderSelection.FEMALE) Color.White else ColorPalette.genderSelectedColor,
                borderColor = ColorPalette.genderSelectedColor,
                onButtonClicked = {
                    onGenderSelected("female")
                    genderSelection = GenderSelection.FEMALE
                },
                fontWeight = FontWeight.Normal,
                contentDescription = AccessibilityStrings.femaleButton()
            )
        }
    }
}

@Composable
fun MyProfileScreenRoute(
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onBuyNewSim: () -> Unit
) {
    // The screen and its back handling sit inside showCustomSnack's content, so snackbars raised
    // from the screen have a host.
    showCustomSnack {
        MyProfileScreenScreen(
            onBack = onBack,
            onContinue = onContinue,
            onBuyNewSim = onBuyNewSim
        )
        // Intercepts system back while this screen is composed and routes it to the same onBack as
        // the toolbar.
        BackHandler {
            onBack()
        }
    }
}

@Composable
fun MyProfileScreenScreen(
    onBack: () -> Unit = {},
    onContinue: () -> Unit,
    onBuyNewSim: () -> Unit
) {
    // Scoped by Hilt to the current navigation entry, so the view model survives recomposition and
    // keeps the edited request.
    val viewModel = hiltViewModel<MyProfileViewModel>()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var isLoading by remember {
        mutableStateOf(false)
    }
    // These flags sit outside the view model, so on recreation the dialogs reopen closed.
    var imageSelectionDialog by remember {
        mutableStateOf(false)
    }
    var cropDialog by remember {
        mutableStateOf(false)
    }
    // Holds the picked image until cropping; the crop dialog renders only while this is non-null.
    var imageCroppingUri by remember {
        mutableStateOf<Uri?>(null)
    }
    // The flow is remembered so the same StateFlow instance is collected on every recomposition.
    val userProfileData by remember { viewModel.profileRequest }.collectAsStateWithLifecycle()
    val generalPopup by remember { viewModel.popupData }.collectAsStateWithLifecycle()
    val showProfileImageUpdatedSuccessDialog = remember {
        mutableStateOf(false)
    }
    val showRemoveProfileImageSuccessDialog = remember {
        mutableStateOf(false)
    }
    // First is dialog visibility, second is the message shown; both dismiss paths reset it to
    // (false, "").
    var showSuccessDialog by remember {
        mutableStateOf(
            Pair(
                first = false,
                second = ""
            )
        )
    }
    // Read once from the stored profile image; a null path becomes Uri.EMPTY, which makes the
    // avatar show initials.
    var imageUri by remember {
        mutableStateOf(
            viewModel.userData?.profileImage?.let { Uri.parse(it) } ?: Uri.EMPTY
        )
    }

    if (isLoading) {
        LoadingDialog()
    }

    SuccessDialog(
        showDialog = showSuccessDialog.first,
        onDismiss = {
            showSuccessDialog = Pair(first = false, second = "")
        },
        onPrimaryClick = {
            showSuccessDialog = Pair(first = false, second = "")
        },
        title = stringResource(id = R.string.successful),
        message = showSuccessDialog.second,
        primaryButtonText = stringResource(id = R.string.continue_cap),
        isCheckImg = false
    )

    // Choosing an image only opens the crop step, and nothing is uploaded until cropping succeeds.
    // Remove closes this dialog and opens the confirmation.
    if (imageSelectionDialog) {
        ImageSelectionDialog(
            onDismiss = { imageSelectionDialog = false },
            onImageSelected = { uri ->
                imageCroppingUri = uri
                cropDialog = true
            },
            onRemoveClick = {
                showRemoveProfileImageSuccessDialog.value = true
                imageSelectionDialog = false
            }
        )
    }

    // Each emission is a (loading, message) pair. Loading is mirrored into the loader, and only a
    // non-empty message opens the success dialog, so a null or "" message leaves it as it was.
    LaunchedEffect(key1 = viewModel.profileUpdateState, block = {
        viewModel.profileUpdateState.collectLatest { (loading, message) ->
            isLoading = loading
            if (!message.isNullOrEmpty()) {
                showSuccessDialog = Pair(first = true, second = message)
            }
        }
    })
    // Keyed on Unit, so it collects once for as long as the screen stays composed. Each uri clears
    // the loader, replaces the avatar and then picks a dialog or a snackbar. Example: after a
    // reset, Uri.EMPTY arrives, the confirmation closes, the snackbar shows and the initials
    // appear when a name exists.
    LaunchedEffect(
        key1 = Unit,
        block = {
            viewModel.profileImageUri.collectLatest { uri ->
                isLoading = false
                imageUri = uri
                handleProfileImageChange(
                    context = context,
                    uri = uri,
                    showRemoveProfileImageSuccessDialog = showRemoveProfileImageSuccessDialog,
                    showProfileImageUpdatedSuccessDialog = showProfileImageUpdatedSuccessDialog
                )
            }
        }
    )
    // Both buttons close the popup; only the second moves on to buying a new SIM.
    GuestUserPopup(
        popupData = GuestPopupData(
            title = generalPopup.title,
            description = generalPopup.description,
            firstButtonTitle = generalPopup.markup,
            secondButtonTitle = generalPopup.leftBtnText,
            showPopop = generalPopup.show
        ),
        onDismiss = {
            viewModel.setPopupData(generalPopup.copy(show = false))
        },
        onSecondAction = {
            viewModel.setPopupData(generalPopup.copy(show = false))
            onBuyNewSim()
        }
    )

    // Toolbar back calls the same onBack as the system back handler set up in the route.
    ToolbarScaffold(
        title = stringResource(id = R.string.lbl_my_profile),
        onBack = { onBack() }
    ) {
        CustomSpacer(height = 20)
        Column(
            modifier = Modifier
                .padding(top = Dimens.scaledDp(10))
                .verticalScroll(state = rememberScrollState())
                .fillMaxSize()
                .padding(
                    vertical = Dimens.scaledDp(15),
                    horizontal = Dimens.scaledDp(30)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping anywhere on the avatar, the camera badge included, opens the image
                // selection dialog.
                Box(
                    modifier = Modifier.noRippleClickable {
                        imageSelectionDialog = true
                    }
                ) {
                    // The let returns a non-null Unit when initials exist, so the Elvis branch
                    // loads the image only when getProfileInitials returns null.
                    getProfileInitials(imageUri, userProfileData.name)?.let {
                        Box(
                            modifier = Modifier
                                .size(Dimens.scaledDp(90))
                                .clip(CircleShape)
                                .background(Color.White),
                            contentAlignment = Alignment.Center
                        ) {
                            customNormalText(
                                str = it.uppercase(),
                                fontSize = Dimens.scaledSp(25),
                                textColor = ColorPalette.profileInitialsTextColor
                            )
                        }
                    } ?: AsyncImage(
                        model = imageUri,
                        contentDescription = AccessibilityStrings.profileImage(),
                        modifier = Modifier
                            .size(Dimens.scaledDp(90))
                            .clip(CircleShape)
                            .semantics { role = Role.Image },
                        placeholder = painterResource(id = R.drawable.user_placeholder),
                        error = painterResource(id = R.drawable.user_placeholder),
                        contentScale = ContentScale.Crop
                    )
                    // Drawn after the avatar inside the same Box, so it overlays the avatar's
                    // bottom-end corner.
                    Image(
                        painter = painterResource(id = R.drawable.ic_camera),
                        contentDescription = AccessibilityStrings.cameraIcon(),
                        modifier = Modifier
                            .size(Dimens.scaledDp(25))
                            .align(Alignment.BottomEnd)
                            .semantics { role = Role.Button }
                    )
                }
            }
            CustomSpacer(height = 28)
            ProfileMainContent(
                context = context,
                userProfileData = userProfileData,
                viewModel = viewModel
            )
        }
    }

    // The confirm action does not close this dialog; it stays open until profileImageUri emits an
    // empty uri and handleProfileImageChange clears the flag.
    if (showRemoveProfileImageSuccessDialog.value) {
        CustomAlertDialog(
            alertDialog = true,
            title = stringResource(id = R.string.remove_picture),
            firstButtonText = stringResource(id = R.string.remove),
            description = stringResource(id = R.string.remove_picture_confirmation),
            onDismiss = { showRemoveProfileImageSuccessDialog.value = false },
            onConfirm = { coroutineScope.launch(context = Dispatchers.IO) { viewModel.resetProfileImage() } }
        )
    }

    if (showProfileImageUpdatedSuccessDialog.value) {
        ProfileImageUpdatedSuccessDialog(
            onDismissRequest = { showProfileImageUpdatedSuccessDialog.value = false },
            onConfirmRequest = { showProfileImageUpdatedSuccessDialog.value = false }
        )
    }

    // Reading the uri into a local val lets the null check smart-cast it. A crop flag with no uri
    // renders nothing and stays set.
    if (cropDialog) {
        val uri = imageCroppingUri
        uri?.let { croppingUri ->
            SimpleDemo(
                uri = croppingUri,
                imageCropperResult = { imageBitmap ->
                    val bitmap = imageBitmap.asAndroidBitmap()
                    viewModel.uploadProfileImage(context, bitmap)
                    cropDialog = false
                },
                onError = { cropDialog = false }
            )
        }
    }

    // Records the screen view under the my-profile analytics name.
    TrackScreenView(AnalyticsScreenNames.myProfile())
}

@Composable
fun ProfileMainContent(
    context: Context,
    userProfileData: UpdateProfileRequest,
    viewModel: MyProfileViewModel
){
    // Remembered without a key, so the formatted number is computed once and ignores later changes
    // to userData.
    val msisdn = remember {
        Tools.formatPhoneDashed(viewModel.userData?.msisdn)
    }
    // The Update button's enabled state follows the view model's loading flow, which the name
    // field below also writes to.
    val isSaveEnabled by remember { viewModel.loading }.collectAsStateWithLifecycle()

    CustomOutlineTextFiledBorder(
        modifier = Modifier.fillMaxWidth(),
        inputText = userProfileData.name ?: "",
        onValueChange = {
            if (it.length <= 50) {
                viewModel.setProfileRequest(userProfileData.copy(name = it))
            }
            if (it.length < 2) {
                viewModel.setLoading(false)
            }
        },
        placeholderText = stringResource(id = R.string.full_name),
        labelText = stringResource(id = R.string.full_name),
        textFontWeight = FontWeight.Normal,
        textFontSize = 17.sp,
        textDirection = TextDirection.Ltr
    )
    CustomSpacer(height = 20)
    // The change callback ignores edits, so this field always shows the formatted number.
    CustomOutlineTextFiledBorder(
        modifier = Modifier.fillMaxWidth(),
        inputText = msisdn,
        onValueChange = {},
        maxLines = 1,
        placeholderText = context.getString(R.string.mobile_number),
        textFontWeight = FontWeight.Normal,
        textFontSize = 17.sp,
        textFieldType = KeyboardType.Phone
    )
    CustomSpacer(height = 20)
    // Location has no length limit; each keystroke replaces the request with a copy that has the
    // new location.
    CustomOutlineTextFiledBorder(
        modifier = Modifier.fillMaxWidth(),
        inputText = userProfileData.location ?: "",
        onValueChange = {
            viewModel.setProfileRequest(userProfileData.copy(location = it))
        },
        placeholderText = stringResource(id = R.string.location),
        labelText = stringResource(id = R.string.location),
        textFontWeight = FontWeight.Normal,
        textFontSize = 17.sp
    )
    CustomSpacer(height = 20)
    // Birth date is free text entered with a phone keypad. The label shows a sample format, and
    // the value is not parsed or checked here.
    CustomOutlineTextNewSimFiledBorder(
        modifier = Modifier.fillMaxWidth(),
        value = userProfileData.dob ?: "",
        onValueChange = {
            viewModel.setProfileRequest(userProfileData.copy(dob = it))
        },
        placeholder = stringResource(id = R.string.date_of_birthday),
        label = "1 Jan 2000",
        fontWeight = FontWeight.Normal,
        keyboardType = KeyboardType.Phone,
        imeAction = ImeAction.Done
    )
    CustomSpacer(height = 15)
    customNormalText(
        str = stringResource(id = R.string.gender),
        textColor = ColorPalette.genderLabelColor,
        accessibilityDescription = AccessibilityStrings.genderLabel()
    )
    // A null gender becomes "", which the toggle treats as MALE.
    GenderUi(
        gender = userProfileData.gender ?: "",
        onGenderSelected = {
            viewModel.setProfileRequest(userProfileData.copy(gender = it))
        }
    )
    CustomSpacer(height = 15)
    // The account type is read at tap time, so it picks between the non-Jazz update and the
    // regular update when clicked.
    RoundedGradientButton(
        text = stringResource(id = R.string.update).uppercase(),
        isClickEnable = isSaveEnabled,
        onButtonClicked = {
            if (DataManager.getInstance().isNonJazzLogin())
                viewModel.updateNonJazzProfile(context)
            else viewModel.updateProfile(context)
        },
        semanticsTag = AccessibilityStrings.updateButton()
    )
}

/**
 * Starts cropping the given uri as soon as it is composed and shows the cropper's dialog while a
 * crop is in progress.
 */
@Composable
fun SimpleDemo(
    uri: Uri,
    imageCropperResult: (ImageBitmap) -> Unit,
    onError: () -> Unit
) {
    val imageCropper = rememberImageCropper()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The cropper exposes non-null state only while a crop is running, and that state drives the
    // dialog below.
    val cropState = imageCropper.cropState

    // Keyed on Unit, so cropping starts once per composition of this composable; the caller
    // recomposes it with a new uri only after removing it.
    LaunchedEffect(key1 = Unit) {
        coroutineScope.launch {
            // crop suspends until the user finishes with the dialog. Only CropResult.Success
            // delivers a bitmap, and any other result calls onError.
            when (val result = imageCropper.crop(uri, context)) {
                is CropResult.Success -> imageCropperResult(result.bitmap)
                else -> onError()
            }
        }
    }

    // Uses the platform default dialog width with decor fitting system windows.
    cropState?.let {
        ImageCropperDialog(
            state = it,
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = true,
                decorFitsSystemWindows = true
            )
        )
    }
}
