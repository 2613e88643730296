/*
 * Keeps the profile edit form for the profile screen, prefilled from stored user data when the
 * view model is built, and turns profile updates and image uploads into events on two state flows.
 * The form lives in profileRequest, and setProfileRequest also sets loading from whether the form
 * has any content. doUpdateProfile checks name and location first and emits an error on failure.
 * Otherwise it emits Cleared and hands the request to the remote data source. Image uploads and
 * removals emit Cleared before their request. profileUpdateState and profileImageUri map those
 * flows for the screen.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource

import popup.PopupData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import events.ByobUiEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

import utils.AppConstants
import utils.StringUtils

import app.validation.ValidationPatterns

import config.AppConfig

class MyProfileViewModel(

    private val updateProfileRemoteDataSource: UpdateProfileRemoteDataSource,
    private val uploadImageDataSource: UploadImageDataSource
) : ViewModel() {

    /**
     * Fetched once at construction and never re-read, so prefillProfileRequest sees the data as it
     * was then.
     */
    val userData: UserDataModel? = DataManager.getInstance().getUserData()

    /**
     * The private setter keeps the flow reference fixed, but any holder of this MutableStateFlow
     * can still set its value.
     */
    var profileRequest = MutableStateFlow<UpdateProfileRequest>(UpdateProfileRequest())
        private set
    var loading = MutableStateFlow(false)
        private set

    /**
     * Internal so that MessageEmitCoroutine and the callbacks can emit on it. It starts at
     * Loading, which profileUpdateState drops. Being a StateFlow, it does not deliver a value
     * equal to the current one again.
     */
    internal var _messageEvents = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
        private set
    val messages: StateFlow<ByobUiEvent> = _messageEvents

    /**
     * Starts at Loading, which profileImageUri ignores.
     */
    internal var _imageUploadEvents = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
        private set
    val imageUploads: StateFlow<ByobUiEvent> = _imageUploadEvents

    var popupData = MutableStateFlow(PopupData())
        private set

    /**
     * The update's progress as the profile screen reads it, (loading, message): a request under
     * way loads; a success ends loading with the server's description, which the screen shows in
     * its success dialog; a failure ends loading and goes to the snackbar.
     */
    val profileUpdateState: Flow<Pair<Boolean, String?>> = messages.mapNotNull { event ->
        when (event) {
            is ByobUiEvent.Cleared -> Pair(true, null)
            is ByobUiEvent.Success -> Pair(false, (event.data as? UpdateProfileResponse)?.responseDesc ?: event.data as? String)
            is ByobUiEvent.Error -> {
                // The snackbar is a side effect of the mapping, so it runs once for each collector
                // that receives the error.
                showSnackBar(message = event.message)
                Pair(false, null)
            }
            else -> null
        }
    }

    /**
     * Each finished upload or removal as the image to show: the returned image URL, or
     * [Uri.EMPTY] when there is none (a removal). A failure goes to the snackbar.
     */
    val profileImageUri: Flow<Uri> = imageUploads.mapNotNull { event ->
        when (event) {
            is ByobUiEvent.Success -> (event.data as? ImageResponse)?.data?.imageURL?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: Uri.EMPTY
            is ByobUiEvent.Error -> {
                // As above, this runs once per collector.
                showSnackBar(message = event.message)
                null
            }
            else -> null
        }
    }

    private fun prefillProfileRequest() {
        val name = userData?.name
        val location = userData?.location
        val dob = userData?.dob
        val gender = userData?.gender

        // Passed by position as gender, dob, name and location, so the order must match
        // UpdateProfileRequest's constructor. With no user data, all four are null.
        val object1 = UpdateProfileRequest(gender, dob, name, location)
        profileRequest.value = object1

    }

    /**
     * Returns true if any of name, location or dob is filled in,
     * or the gender is one of the known gender values.
     */
    internal fun hasProfileChanges(): Boolean {
        val current = profileRequest.value
        val hasName = !current.name.isNullOrEmpty()
        val hasLocation = !current.location.isNullOrEmpty()
        val hasDob = !current.dob.isNullOrEmpty()
        // equals on a nullable gender gives false for null, so a form with only gender null and
        // everything else empty returns false. A form with an empty name but gender equal to
        // genderMale() returns true.
        val hasGender = current.gender.equals(AppConstants.genderMale()) || current.gender.equals(AppConstants.genderFemale())
        return hasName || hasLocation || hasDob || hasGender
    }



    fun setLoading(isLoading: Boolean) {
        // The value is set inside a viewModelScope coroutine, not directly on the calling thread.
        viewModelScope.launch {
            loading.value = isLoading
        }
    }

    fun updateProfile(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // profileRequest.value is read when the IO coroutine runs, not at call time, so an
            // edit made in between is sent.
            doUpdateProfile(context, profileRequest.value)
        }
    }



    fun setProfileRequest(profileRequest: UpdateProfileRequest) {
        viewModelScope.launch {
            this@MyProfileViewModel.profileRequest.value = profileRequest
            // loading becomes true as soon as any field counts as filled, for example a name of
            // "x" with everything else null.
            loading.value = hasProfileChanges()
        }
    }

    internal fun launchNetworkStatus(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            ShareLocationApi.requestNetworkStatus(context,
                AppConfig.msisdn(), "", "", object : ShareLocationApi.OnLocationShareListener {
                // The result of this request is not used.
                override fun onlocationShareSuccess(result : LocationShareResponse) {
                }
                override fun onlocationShareFailure(erroCodeString : String) {
                }
            })
        }
    }

    internal suspend fun doUpdateProfile(context: Context, updateProfileObect: UpdateProfileRequest) {


        // A null name makes the let give null, and null != true takes the error path. The regex
        // must match the whole string.
        if(!StringUtils.isNotBlankText(updateProfileObect.name) || updateProfileObect.name?.let { ValidationPatterns.nameRegex().matches(it) } != true){
            _messageEvents.emit(ByobUiEvent.Error( context.getString(R.string.do_not_allowed_special)))
            return
        }
        // Location is checked the same way and fails with the same message as the name.
        if(!StringUtils.isNotBlankText(updateProfileObect.location) || updateProfileObect.location?.let { ValidationPatterns.locationRegex().matches(it) } != true){
            _messageEvents.emit(ByobUiEvent.Error(context.getString(R.string.do_not_allowed_special)))
            return
        }
        // An invalid name or location returns above, so the request is sent only for valid input.
        _messageEvents.emit(ByobUiEvent.Cleared)
        // Nothing below Cleared is emitted here. UpdateProfileCallback gets this view model, the
        // context and the same request.
        updateProfileRemoteDataSource.requestUpdateProfile(updateProfileObect,
            UpdateProfileCallback(this, context, updateProfileObect))

    }


    internal suspend fun uploadImage(encodedString: String, imageAction: String) {
        // With Cleared between two uploads, a second equal Success differs from the current value
        // and still reaches collectors.
        _imageUploadEvents.emit(ByobUiEvent.Cleared)
        uploadImageDataSource.requestImageUpdate(encodedString, imageAction,
            UploadImageCallback(this))

    }

    suspend fun resetProfileImage() {
        // Removal sends an empty encoded string. uploadProfileImage never does, because it skips
        // empty encodings.
        uploadImage("", AppConstants.removeImageAction())
    }

    fun showGuestSwitchPopup(context: android.content.Context) {
        // Only the left button text is set, and show = true makes the popup visible.
        setPopupData(
            PopupData(
                title = context.getString(R.string.guest_switch_title),
                description = context.getString(R.string.guest_current_number_confirmation),
                markup = context.getString(R.string.lbl_expenrien_jazz_world),
                leftBtnText = context.getString(R.string.lbl_get_jazz_sim),
                show = true
            )
        )
    }

    /**
     * A non-Jazz login has no profile on the Jazz backend: the form is kept in the stored user
     * data only.
     */
    fun updateNonJazzProfile(context: Context) {
        // Read at call time, before the coroutine starts. Only the name is trimmed, and null
        // fields become empty strings.
        val profile = profileRequest.value
        viewModelScope.launch {
            DataManager.instance.updatedUserData(
                context,
                profile.name?.trim().orEmpty(),
                profile.location.orEmpty(),
                profile.dob.orEmpty(),
                profile.gender.orEmpty()
            )
            // The payload is a String, which profileUpdateState picks up through its as? String
            // fallback. Unlike doUpdateProfile, this path applies no pattern checks.
            _messageEvents.emit(ByobUiEvent.Success(context.getString(R.string.successful)))
        }
    }

    fun setPopupData(popupData: PopupData) {
        // Set directly, without a coroutine, unlike setLoading.
        this.popupData.value = popupData
    }

    fun uploadProfileImage(context: Context, imageBitmap: Bitmap) {
        val encodedString = StringUtils.encodeImage(context, imageBitmap)
        // A null or empty encoding sends nothing and emits no event.
        if (!encodedString.isNullOrEmpty()) {
            viewModelScope.launch {
                uploadImage(encodedString, AppConstants.uploadImageAction())
            }
        }
    }

    init {
        // Init blocks run in declaration order with the property initializers, so this call placed
        // last sees userData and profileRequest already set. Moving it above them would hit an
        // uninitialised field.
        prefillProfileRequest()
    }




}
