/*
 * Holds the editable profile fields, validates and submits them, and uploads or removes the
 * profile image. At construction it seeds profileRequest from the stored user data. The UI pushes
 * edits through updateProfileRequest, which also recomputes loading from validateFields.
 * saveProfile runs submitProfile on the IO dispatcher, and submitProfile checks name and location
 * before calling the remote data source. Listener callbacks relaunch on viewModelScope to emit
 * into events, and image uploads follow the same pattern through imageUploadState.
 */
package app.profile.screen

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.locationshare.LocationShareResponse
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileListener
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageDataSource
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageListener
import app.analytics.AppConfig
import app.dailyreward.events.DataState
import app.util.AppConstants
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import popup.GuestPopupData
import app.validation.ValidationPatterns

class EditProfileViewModel2(
    private val updateProfileRemoteDataSource: UpdateProfileRemoteDataSource,
    private val uploadImageDataSource: UploadImageDataSource
) : ViewModel() {

    /**
     * The reference is fetched once, when the ViewModel is built; if it is null, every seeded
     * profile field is null.
     */
    val userData: UserDataModel? = DataManager.getInstance().getUserData()

    var profileRequest: MutableStateFlow<UpdateProfileRequest> = MutableStateFlow(UpdateProfileRequest())
        private set

    var loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set

    /**
     * Backing flow for events, which exposes it read-only; it starts at Idle.
     */
    internal var _events = MutableStateFlow<DataState>(DataState.Idle)
    val events: StateFlow<DataState> = _events

    internal var _imageUploadState = MutableStateFlow<DataState>(DataState.Idle)
    val imageUploadState: StateFlow<DataState> = _imageUploadState

    var popupData = MutableStateFlow(GuestPopupData())
        private set

    /**
     * Property initializers above run before this block, so userData and profileRequest already
     * exist when seeding.
     */
    init {
        loadProfileFromUserData()
    }

    fun setLoading(isLoading : Boolean){
        viewModelScope.launch {
            loading.value = isLoading
        }
    }

    fun saveProfile(context : Context) {
        viewModelScope.launch(Dispatchers.IO) {
            submitProfile(context, profileRequest.value)
        }
    }

    fun updateProfileRequest(profileRequest: UpdateProfileRequest){
        viewModelScope.launch {
            this@EditProfileViewModel2.profileRequest.value = profileRequest
            // validateFields reads profileRequest.value, so the assignment above must come first;
            // loading ends up holding whether any field is filled.
            loading.value = validateFields()
        }
    }

    private fun loadProfileFromUserData() {
        val name = userData?.name
        val location = userData?.location
        val dob = userData?.dob
        val gender = userData?.gender 
        
        // Arguments are positional in the order gender, dob, name, location, so they must match
        // the constructor's parameter order.
        val profile = UpdateProfileRequest( gender, dob, name, location)
        profileRequest.value = profile
    }

    // True as soon as any field is filled in or a gender is chosen
    internal fun validateFields(): Boolean {
        val request = profileRequest.value
        val isNameEmpty = request.name.isNullOrEmpty()
        val isLocationEmpty = request.location.isNullOrEmpty()
        val isDobEmpty = request.dob.isNullOrEmpty()
        val gender = request.gender
        // Example: name null, location "", dob null and gender equal to the male constant makes
        // the result true through the gender term alone.
        val isMaleSelected = gender.equals(utils.AppConstants.genderMale())
        val isFemaleSelected = request.gender.equals(utils.AppConstants.genderFemale())
        val isGenderNotSelected = !isMaleSelected && !isFemaleSelected

        return !isNameEmpty || !isLocationEmpty || !isDobEmpty || !isGenderNotSelected
    }

    internal fun requestNetworkStatus(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Empty strings are passed for the last two arguments, and both callbacks have empty
            // bodies, so no state in this class changes.
            ShareLocationApi.requestNetworkStatus(context, config.AppConfig.msisdn(),"","", object : ShareLocationApi.OnLocationShareListener {
                override fun onlocationShareSuccess(result: LocationShareResponse) {
                
                }
                override fun onlocationShareFailure(erroCodeString: String) {
                
                }
            })
        }
    }
    
    // Invalid name or location reports an error and the update request is not sent
    internal suspend fun submitProfile(context: Context, profile: UpdateProfileRequest)  {
        // A null name fails this check, as does one rejected by isValidText or nameRegex.
        if (!AppUtils.isValidText(profile.name) || profile.name?.let { ValidationPatterns.nameRegex().matches(it) } != true) {
            // An error here returns before Loading is emitted, so the remote call is never made.
            _events.emit(DataState.Error(context.getString(R.string.do_not_allowed_special)))
            return
        }
        // Same rule as the name check, using locationRegex.
        if (!AppUtils.isValidText(profile.location) || profile.location?.let { ValidationPatterns.locationRegex().matches(it) } != true) {
            _events.emit(DataState.Error(context.getString(R.string.do_not_allowed_special)))
            return
        }

        // Loading is emitted only after both text checks pass.
        _events.emit(DataState.Loading)
        updateProfileRemoteDataSource.requestUpdateProfile(profile, object : UpdateProfileListener {

            override fun onFailure(erroCodeString: String) {
                // The listener methods are not suspend functions, so emitting needs a new
                // coroutine on viewModelScope.
                viewModelScope.launch {
                    _events.emit(DataState.Error(erroCodeString))
                }
            }

            override fun onSuccess(result: UpdateProfileResponse) {
                // The success result, context and profile are handed to UpdateProfileFlow, which
                // runs as the coroutine body.
                viewModelScope.launch(block = UpdateProfileFlow(context, profile, this@EditProfileViewModel2, result))
            }
        })
    }

    suspend fun resetImage(){
        // An empty image string paired with the remove action routes image removal through the
        // same upload path.
        uploadImage("",utils.AppConstants.removeImageAction())
    }

    fun setPopupData(popupData: GuestPopupData) {
        this.popupData.value = popupData
    }

    fun uploadBitmap(context: Context, imageBitmap: Bitmap) {
        val encodedImage = AppUtils.encodeBitmapBase64(context, imageBitmap)
        // If encoding yields null or an empty string, nothing is launched and imageUploadState
        // keeps its previous value.
        if (!encodedImage.isNullOrEmpty()){
            viewModelScope.launch {
                uploadImage(encodedImage,utils.AppConstants.uploadImageAction())
            }
        }
    }

    internal suspend fun uploadImage(base64Image: String, imageType: String) {
        // Loading is emitted before the request, so the UI sees it even if the data source answers
        // at once.
        _imageUploadState.emit(DataState.Loading)
        uploadImageDataSource.requestImageUpdate(base64Image, imageType, object : UploadImageListener {
            override fun onFailure(erroCodeString: String) {
                // Failure and success each relaunch on viewModelScope with an emitter block,
                // because these callbacks cannot suspend.
                viewModelScope.launch(block = MessageEmitter(this@EditProfileViewModel2, erroCodeString))
            }

            override fun onSuccess(result: ImageResponse) {
                viewModelScope.launch(block = ImageEmitter(this@EditProfileViewModel2, result))
            }
        })
    }
}
