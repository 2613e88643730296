/*
 * Sends profile edits and profile picture uploads to the server for the account screen. Both
 * updateProfile and uploadImage first check connectivity and set isLoading. Each then builds a
 * request from its arguments and the stored user data in DataManager, and subscribes to an
 * ApiClient call passed through a transformer. Results go to success and error handler objects
 * that receive this view model. Each subscription is kept in one CompositeDisposable that
 * onCleared empties, and without a network only errorText gets the no-internet message.
 */
package com.galbenia.jazzworld.usecase.myAccount

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.myAccount.Request.ImageRequest
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.NetworkUtils
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MyAccountViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * Each call overwrites this, so it holds only the latest request; every pending request is
     * tracked through disposables.
     */
    lateinit var subscription: Disposable

    private val disposables = CompositeDisposable()

    private val updateProfileResult = MutableLiveData<UpdateProfileResponse>()
    private val imageResult = MutableLiveData<ImageResponse>()
    val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()

    fun getImageResponse(): MutableLiveData<ImageResponse>{
        // Returns the same instance on every call, so the screen observes one stream of upload
        // results across repeated uploads.
        return imageResult
    }

    fun getUpdateProfileResponse(): MutableLiveData<UpdateProfileResponse>{
        return updateProfileResult
    }

    fun updateProfile(context: Context, updateProfileObect: UpdateProfileRequest) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            isLoading.set(true)
            var request: UpdateProfileRequest? = null

            val network = DataManager.getInstance().userData?.network
            val type = DataManager.getInstance().userData?.type

            val name = updateProfileObect.name ?: ""
            val dOb = updateProfileObect.dob ?: ""
            val location = updateProfileObect.location
            var gender = updateProfileObect.gender
            // A null or empty gender is replaced by the app default before the request is built.
            if(gender.isNullOrEmpty()) {
                gender = AppConstants.AppStrings.getDefaultGender()
            }
            val networkNew: String = network ?: ""
            val typeNew: String = type ?: ""
            val locationNew: String = location ?: ""

            // Reorders the date of birth parts (split on "-") in reverse
            var dobQlik = ""
            try {
                // With a limit of 3, any further dashes stay in the last part. For example,
                // "1990-05-21" gives "21-05-1990", while "1990-05" gives only two parts and leaves
                // dobQlik empty.
                val dOBArray=Regex("-").split(dOb, 3)
                if (dOBArray.size >= 3) {
                    dobQlik = dOBArray[2] + "-" + dOBArray[1] + "-" + dOBArray[0]
                }
            } catch (Ex: Exception) {
                Ex.printStackTrace()
            }

            var isBiometricON: String? = null
            var parrentMSISDN = DataManager.getInstance().getParentUserData()?.name

            // A parent account sends the name being submitted as the parent value, with flag "1".
            // Any other account sends the stored parent user's name, which may be null, with flag
            // "2".
            if (DataManager.getInstance().isCurrentUserParrent()) {
                isBiometricON = "1"
                parrentMSISDN = name
            } else
                isBiometricON = "2"

            request = UpdateProfileRequest(gender, dobQlik, name, locationNew, typeNew, "1", networkNew, parrentMSISDN, isBiometricON)

            // resolveEndpoint chooses between the two endpoint paths. The subscription is added to
            // disposables so that onCleared can cancel it.
            subscription = ApiClient.getNewApiClientInstance().getServerAPI().getUpdateProfileResponse(ApiHelper.resolveEndpoint("jazzecare/1.0.0/updatecustomerv2", "onboarding/updatecustomerinfo"), request)
                    .compose(ProfileUpdateTransformer())
                    .subscribe(UpdateProfileSuccess(this), UpdateProfileError(this, context))
            disposables.add(subscription)
        } else {
            errorText.postValue(AppConstants.AppStrings.getNoInternetMessage())
        }
    }

    //Image Upload
    fun uploadImage(context: Context, encodedImage: String, imageAction: String) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            isLoading.set(true)
            var request: ImageRequest? = null
            val network = DataManager.getInstance().userData?.network
            val type = DataManager.getInstance().userData?.type
            // A missing userData, image or entity id falls back to "", so ImageRequest gets
            // non-null strings for these two fields.
            val profileImage = DataManager.getInstance().userData?.profileImage ?: ""
            val entityID = DataManager.getInstance().userData?.entityId ?: ""

            request = ImageRequest(encodedImage, imageAction, profileImage, entityID)

            subscription = ApiClient.getNewApiClientInstance().getServerAPI().getImageUpdatedResponse(ApiHelper.resolveEndpoint("uploadprofilepictureapi/1.0.0/uploadprofilepicture", "onboarding/updateprofilepicture"), request)
                    .compose(ImageUploadTransformer())
                    .subscribe(ImageUploadSuccess(this), ImageUploadError(this, context))
            disposables.add(subscription)
        } else {
            errorText.postValue(AppConstants.AppStrings.getNoInternetMessage())
        }
    }

    override fun onCleared() {
        // Clearing stops pending requests from delivering results to handlers that hold this view
        // model after it is cleared.
        disposables.clear()
        super.onCleared()
    }

}
