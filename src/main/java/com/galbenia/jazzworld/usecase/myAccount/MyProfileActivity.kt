/*
 * Shows the signed-in user's profile from DataManager.userData and lets the user edit name,
 * location, birthday and gender, and change or remove the profile picture. init binds the view
 * model, fills the form and registers the LiveData observers. update() copies the form into
 * updateProfileObject and either sends it through the view model or closes the screen at once. A
 * picture travels from the camera or gallery through the crop activity, is encoded to base64 and
 * uploaded, and observeProfileImage then shows the returned URL and stores it in DataManager.
 * updateProfileObject.gender is shared state: populateFromUserData and the radio listener write
 * it, and isNeedToUpdateUserInfo reads it.
 */
package com.galbenia.jazzworld.usecase.myAccount

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.cropper.CropImage
import com.galbenia.jazzworld.data.network.genericapis.ShareLocationApi
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import contract.ActivityContract
import dialogs.DialogHelper
import profile.MyProfileListener
import databinding.MyProfileActivityBinding

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException

/**
 * The data binding routes the MyProfileListener and ActivityContract callbacks (update,
 * openDatePicker, onBackButtonClick) back into this activity once init has set the listener and
 * contract on it.
 */
class MyProfileActivity : BaseActivityBottomGrid<MyProfileActivityBinding>(), ActivityContract, MyProfileListener {
    companion object {
        /**
         * These codes must stay distinct from each other and from the crop code 203, because
         * onRequestPermissionsResult and onActivityResult pick their branch by the exact value.
         */
        const val WRITE_STORAGE_PERMISION = 1000
        const val CAMERA_PERMISION = 2000
        const val REQUEST_GALLERY_INTENT = 3000
        const val CAMERA_ONLY_PERMISION = 3500
        const val REQUEST_CAMERA_INTENT = 4000
        /**
         * RESULT and STATUS are extra keys in the result intent. RESULT_CODE is stored as the
         * value of the RESULT extra; the Activity result code itself is always RESULT_OK.
         */
        const val RESULT = "result"
        const val RESULT_CODE = 6090
        const val STATUS = "status"
        /**
         * This is a mutable companion value, so it is shared by every instance. update() sets it
         * to "finish" and init() resets it to "true", so only later results from the same screen
         * carry "finish".
         */
        var STATUS_VALUE = "true"
    }

    var isGendferChange = false

    /**
     * Only sets the result intent and never finishes the activity, so callers that want to close
     * must call finish() themselves. It runs after a saved profile, an uploaded image, a removed
     * image, and on update() when nothing changed.
     */
    fun finishWithResult() {

        val intent = Intent()
        intent.putExtra(RESULT, RESULT_CODE)
        intent.putExtra(STATUS, STATUS_VALUE)
        // A null or false isFinishSuppressed() leads to setResult; only an explicit true skips it
        // and leaves any earlier result in place.
        if (AppStateHolder.getInstance().isFinishSuppressed() != null && AppStateHolder.getInstance().isFinishSuppressed() == true) {

        } else {
            setResult(Activity.RESULT_OK, intent)
        }
    }


    /**
     * Called through the binding. When something changed, the screen stays open and
     * observeUpdateProfile handles the reply. Otherwise the screen closes at once with STATUS
     * "finish", unless finishing is suppressed.
     */
    override fun update(view: View) {
        // Must run before the comparison, because isNeedToUpdateUserInfo and updateProfile both
        // read the text fields from updateProfileObject.
        readFormFields()
        if (isNeedToUpdateUserInfo()) {
            updateProfile(updateProfileObject)
        } else {
            // Only this path sets "finish". Any later finishWithResult from this screen reports it
            // too, until init resets it.
            STATUS_VALUE = "finish"
            finishWithResult()
            if (AppStateHolder.getInstance().isFinishSuppressed() != null && AppStateHolder.getInstance().isFinishSuppressed() == true) {

            } else {
                finish()
            }
        }
    }

    /**
     * Set in init. Observers, uploads and update() touch it, so none of them may run before init.
     */
    lateinit var myProfileViewModel: MyAccountViewModel


    /**
     * The birthday EditText is passed to DialogHelper. isNeedToUpdateUserInfo later compares that
     * field's text with userData.dob.
     */
    override fun openDatePicker(view: View) {
        DialogHelper.showDatePicker(this, findViewById<EditText>(R.id.birthday))
    }


    /**
     * Order matters here. STATUS_VALUE is reset first, and the view model must exist before the
     * binding and observers use it. populateFromUserData checks the radio buttons before
     * setRadioGroupListener attaches the listener, so populate sets updateProfileObject.gender
     * itself.
     */
    override fun init(savedInstanceState: Bundle?) {
        STATUS_VALUE = "true"

        myProfileViewModel =
            ViewModelProviders.of(this).get(MyAccountViewModel::class.java)
        mDataBinding?.setMyProfileViewModel(myProfileViewModel)
        mDataBinding?.setProfileListener(this)
        mDataBinding?.setActivityContract(this)
        setClickListeners()
        settingToolbarName()
        // Keeps the keyboard closed when the screen opens, even though the first field is
        // editable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        populateFromUserData()
        observeViewModel()
        setRadioGroupListener()
        TecAnalytics.trackScreen(AnalyticsEvents.MY_PROFILE)
        backButtonCheck()
    }

    /**
     * Reports whether any form value differs from userData. As a side effect, it turns null name,
     * dob, location and gender in userData into "". An empty field never counts as a change. For
     * example, with stored name "Ali", a field reading " Ali " trims to "Ali" and is unchanged,
     * while "Ali B" returns true. If userData itself is null, every comparison is skipped and the
     * result is false.
     */
    fun isNeedToUpdateUserInfo(): Boolean {


        // Replacing null with "" lets the following != null checks pass, so a newly typed name is
        // compared against "" and counts as a change.
        if (DataManager.getInstance().userData?.name == null) {
            DataManager.getInstance().userData?.name = ""
        }
        var b = false
        // The length check uses the untrimmed text, so a field holding only spaces passes it. It
        // is then trimmed to "", which differs from a stored "Ali" and returns a change.
        if (findViewById<AppCompatEditText>(R.id.full_name)!!.text?.length!! > 0) {
            if (DataManager.getInstance().userData?.name != null && !DataManager.getInstance()
                    .userData
                    ?.name!!.equals(findViewById<AppCompatEditText>(R.id.full_name)!!.text?.trim().toString())
            ) {
                b = true
            }
        }

        if (DataManager.getInstance().userData?.dob == null) {
            DataManager.getInstance().userData?.dob = ""
        }


        // Birthday and location are compared without trimming, so an extra trailing space counts
        // as a difference.
        if (findViewById<EditText>(R.id.birthday)!!.text.length > 0) {
            if (DataManager.getInstance().userData?.dob != null && !DataManager.getInstance().userData?.dob!!.equals(
                    findViewById<EditText>(
                        R.id.birthday
                    )!!.text.toString()
                )
            ) {
                b = true
            }
        }

        if (DataManager.getInstance().userData?.location == null) {
            DataManager.getInstance().userData?.location = ""
        }

        if (findViewById<EditText>(R.id.location)!!.text.length > 0) {
            if (DataManager.getInstance().userData?.location != null && !DataManager.getInstance().userData?.location!!.equals(
                    findViewById<EditText>(
                        R.id.location
                    )!!.text.toString()
                )
            ) {
                b = true
            }
        }

        if (DataManager.getInstance().userData?.gender == null) {
            DataManager.getInstance().userData?.gender = ""
        }

        // Gender is compared ignoring case, and a mismatch returns true at once without checking
        // the other fields. A stored gender that was null, and is now "", with male checked
        // returns true.
        if (findViewById<AppCompatRadioButton>(R.id.male)!!.isChecked) {
            if (DataManager.getInstance().userData?.gender != null && !DataManager.getInstance().userData?.gender.equals(AppConstants.maleGender(), true)) {
                return true
            }
        }

        if (findViewById<AppCompatRadioButton>(R.id.female)!!.isChecked) {
            if (DataManager.getInstance().userData?.gender != null && !DataManager.getInstance().userData?.gender.equals(AppConstants.femaleGender(), true)
            ) {
                return true
            }
        }


        // These checks compare the stored gender with updateProfileObject.gender, which the radio
        // listener or populateFromUserData last wrote.
        if (findViewById<AppCompatRadioButton>(R.id.male)!!.isChecked) {
            if (DataManager.getInstance().userData?.gender != null && !DataManager.getInstance().userData?.gender.equals(updateProfileObject.gender, true)
            ) {
                return true
            }
        }

        if (findViewById<AppCompatRadioButton>(R.id.female)!!.isChecked) {
            if (DataManager.getInstance().userData?.gender != null && !DataManager.getInstance().userData?.gender.equals(updateProfileObject.gender, true)
            ) {
                return true
            }
        }


        // Reached only when no gender check returned early, so it reflects the name, birthday and
        // location comparisons.
        return b
    }

    override fun setLayout() {
        setContentView(R.layout.my_profile_activity)
    }

    /**
     * The camera frame and the camera icon open the same chooser dialog.
     */
    private fun setClickListeners() {
        findViewById<FrameLayout>(R.id.camera_wrapper)!!.setOnClickListener {
            showProfileImageDialoge()
        }
        findViewById<CircleImageView>(R.id.camera_image)!!.setOnClickListener {
            showProfileImageDialoge()
        }
    }

    /**
     * uriPhoto is written only on API level KITKAT and below, and mCurrentPhotoPath is written on
     * every version. cropCapturedImage reads whichever one matches the running version.
     * updateProfileObject is the pending request sent by update().
     */
    var uriPhoto: Uri? = null
    var updateProfileObject = UpdateProfileRequest()
    var mCurrentPhotoPath: String = ""

    /**
     * Cancelled results and result codes other than RESULT_OK are ignored. Gallery and camera
     * results go to the cropper, and the cropped image (code 203) is previewed and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_GALLERY_INTENT -> {
                    handleGalleryResult(data);
                }
                REQUEST_CAMERA_INTENT -> {
                    cropCapturedImage(data)
                }
                // crop activity request code
                203 -> {

                    try {
                        // The cropped image's URI comes from the CropImage result object, not from
                        // the data intent directly.
                        val result = CropImage.getActivityResult(data)

                        if (resultCode == RESULT_CANCELED) {
                        } else if (resultCode == Activity.RESULT_OK) {
                            if (result.uri != null) {
                                // The local crop is shown at once. The server URL replaces it when
                                // observeProfileImage receives the upload reply.
                                showImagePreview(result.uri)

                                // The loading flag is raised only when isNonJazzLogin() is false,
                                // but the invalid-image branch below clears it in either case.
                                if (!DataManager.getInstance()
                                        .isNonJazzLogin()
                                ) myProfileViewModel?.isLoading?.set(true)
                                // The image is encoded to base64 for the upload. An invalid result
                                // skips uploadImage so no empty upload is sent.
                                var byteImage = Tools
                                    .encodeImageToBase64(this, result.uri, findViewById<CircleImageView>(R.id.profile_image_view))
                                if (Tools.isValidValue(byteImage)) {
                                    myProfileViewModel.uploadImage(
                                        this, byteImage!!,
                                        AppConstants.uploadImageType()
                                    )
                                } else {
                                    myProfileViewModel.isLoading.set(false)

                                }
                            }
                        } else if (resultCode == 204) {
                            // crop error result code
                            val error = result.error
                            error?.printStackTrace()
                        }
                    } catch (e: Exception) {
                        // Any failure while reading or encoding the crop is only printed. The user
                        // sees no message and the previewed image stays.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Closes without calling finishWithResult, so the caller gets whatever result an earlier step
     * set, if any.
     */
    override fun onBackButtonClick(view: View) {
        this.finish()
    }

    /**
     * Each branch rechecks the grant results. An empty array, as when the request is interrupted,
     * is treated as a denial and shows the permission dialog. CAMERA_PERMISION needs at least two
     * results with both granted, while the other two codes need only the first.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            WRITE_STORAGE_PERMISION -> {
                if (grantResults.size > 0 && requestCode == WRITE_STORAGE_PERMISION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery()
                } else {
                    DialogHelper.showPermissionDialog(
                        getString(R.string.permission_is_requied),
                        this
                    )
                }
            }
            CAMERA_PERMISION -> {
                if (grantResults.size > 1 && requestCode == CAMERA_PERMISION && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    DialogHelper.showPermissionDialog(
                        getString(R.string.permission_is_requied),
                        this
                    )
                }
            }
            CAMERA_ONLY_PERMISION -> {
                if (grantResults.size > 0 && requestCode == CAMERA_ONLY_PERMISION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    DialogHelper.showPermissionDialog(
                        getString(R.string.permission_is_requied),
                        this
                    )
                }
            }
        }
    }

    /**
     * Builds a MessageDialog with the dashboard identifier on every resume while the activity is
     * alive. Any exception is ignored so resuming cannot crash here.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) {
                MessageDialog(
                    this@MyProfileActivity,
                    AppConfig.getDashboardIdentifier()
                )
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * An invalid URL, such as the "" that populateFromUserData passes when no image is stored,
     * changes nothing, so the view keeps its layout image. With isUpdatedImage true, the URL is
     * saved to DataManager and a result is set; with false, it is only displayed.
     */
    fun setProfileImage(imageUrl: String, isUpdatedImage: Boolean) {
        if (Tools.isValidValue(imageUrl)) {
            Tools.loadImage(
                this,
                imageUrl,
                findViewById<CircleImageView>(R.id.profile_image_view)!!,
                R.drawable.user_pic_2
            )
            if (isUpdatedImage) {
                DataManager.getInstance().updatedUserProfileImage(this, imageUrl)
                finishWithResult()
            }
        }
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Returns at once unless isCurrentUserParrent() is true, so for other users tapping the
     * picture does nothing. Each of the three options dismisses the chooser after starting its
     * action.
     */
    fun showProfileImageDialoge() {
        if (!DataManager.getInstance().isCurrentUserParrent()) {
            return
        }
        try {
            val layout: View =
                LayoutInflater.from(this).inflate(R.layout.dialog_profile_image, null)
            // create() returns the AlertDialog itself, so the cancel() calls below dismiss this
            // dialog.
            val builder = AlertDialog.Builder(this).create()
            builder.setView(layout)
            builder.setCancelable(true)
            builder.show()
            layout.findViewById<RelativeLayout>(R.id.choose_grallery_wrapper)!!
                .setOnClickListener { view ->
                    launchGallery()
                    builder.cancel()
                }
            layout.findViewById<RelativeLayout>(R.id.camera_wrappers)!!.setOnClickListener { view ->
                launchCameraWithPermission()
                builder.cancel()
            }
            // Removal asks for confirmation only when a profile image is stored. On confirm,
            // uploadImage is called with an empty payload and removeImageType, and the reply
            // arrives through the same image observer as an upload.
            layout.findViewById<RelativeLayout>(R.id.remove_picture_wrapper)!!
                .setOnClickListener { view ->
                    if (DataManager.getInstance() != null && DataManager.getInstance().userData != null && Tools
                            .isValidValue(
                                DataManager.getInstance().userData?.profileImage
                            )
                    ) {
                        DialogHelper.showConfirmationDialog(
                            this,
                            "",
                            getString(R.string.are_you_sure_remove_image),
                            AppConstants.confirmDialogType(),
                            object : DialogHelper.DialogButtonListener {
                                override fun ContinueButtonClick() {
                                    try {
                                        myProfileViewModel.uploadImage(
                                            this@MyProfileActivity,
                                            "",
                                            AppConstants.removeImageType()
                                        )
                                    } catch (e: java.lang.Exception) {
                                    }
                                }

                                override fun CancelButtonClick() {
                                }

                            }, ""
                        )
                    }
                    builder.cancel()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Hides imageWrapper only when the intent has extras and the back-button key reads as 0.
     * Bundle.getInt returns 0 for a missing key, so extras without the key also hide it, while an
     * intent with no extras shows it. Any exception leaves the visibility unchanged.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null && intent.extras?.getInt(
                    BaseActivityBottomGrid.getBackButtonKey()
                ) != null && intent.extras?.getInt(
                    BaseActivityBottomGrid.getBackButtonKey()
                ) == 0
            ) {
                if (findViewById<FrameLayout>(R.id.imageWrapper) == null) return
                findViewById<FrameLayout>(R.id.imageWrapper)!!.visibility = View.INVISIBLE
            } else {
                findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Only the male and female ids update the request. Any other checked id, including clearing
     * the group, leaves the previous gender in updateProfileObject.
     */
    private fun setRadioGroupListener() {
        findViewById<RadioGroup>(R.id.radio_group)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {

                R.id.male -> {
                    updateProfileObject.gender = (AppConstants.maleGender())
                }

                R.id.female -> {
                    updateProfileObject.gender = (AppConstants.femaleGender())
                }

            }
        }
    }

    /**
     * The name is trimmed but location and dob are copied raw. This must match how
     * isNeedToUpdateUserInfo compares each field.
     */
    private fun readFormFields() {
        updateProfileObject.name = findViewById<AppCompatEditText>(R.id.full_name)?.text?.trim().toString()
        updateProfileObject.location = findViewById<EditText>(R.id.location)?.text?.toString()
        updateProfileObject.dob = findViewById<EditText>(R.id.birthday)?.text?.toString()
    }

    /**
     * The runtime CAMERA permission is requested only on Marshmallow and later. On grant,
     * onRequestPermissionsResult's CAMERA_ONLY_PERMISION branch calls openCamera.
     */
    private fun launchCameraWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.CAMERA
                    ), CAMERA_ONLY_PERMISION
                )
            } else {
                openCamera()
            }
        } else {
            openCamera()
        }
    }

    /**
     * The gallery is opened directly, with no permission request first.
     */
    private fun launchGallery() {
        pickFromGallery()
    }

    /**
     * Null error text shows nothing, so a cleared errorText value produces no dialog.
     */
    private fun showPopUp(errorText: String?) {

        if (errorText != null) {

            DialogHelper.showMessageDialog(
                this,
                errorText,
                "-2",
                MyProfileEmptyDialogListener(), ""
            )
        }
    }

    /**
     * Two known error codes, matched case-sensitively, are replaced by localized messages. Any
     * other text is shown as received.
     */
    private fun observeErrorText() {
        myProfileViewModel.errorText.observe(this, object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                if (errorText.equals(
                        AppConstants.networkErrorCode(),
                        false
                    )
                ) {
                    showPopUp(this@MyProfileActivity.resources.getString(R.string.error_msg_network))
                } else if (errorText.equals(
                        AppConstants.noConnectivityErrorCode(),
                        false
                    )
                ) showPopUp(this@MyProfileActivity.resources.getString(R.string.error_msg_no_connectivity)) else showPopUp(
                    errorText
                )
            }
        })


    }


    /**
     * A null reply is ignored. On a reply, the result is set and the values saved to DataManager
     * are read again from the visible fields rather than from updateProfileObject. Location
     * sharing is then requested, and a message dialog with MyProfileFinishDialogListener is shown.
     */
    private fun observeUpdateProfile() {
        myProfileViewModel.getUpdateProfileResponse().observe(this, object : Observer<UpdateProfileResponse?> {
            override fun onChanged(t: UpdateProfileResponse?) {

                if (t != null) {
                    try {
                        finishWithResult()

                        // Starts as the unspecified value, so a profile saved with no radio button
                        // checked is stored as unspecified.
                        var userGender = AppConstants.unspecifiedGender()

                        if (findViewById<AppCompatRadioButton>(R.id.male)!!.isChecked) {
                            userGender = (AppConstants.maleGender())
                        }

                        if (findViewById<AppCompatRadioButton>(R.id.female)!!.isChecked) {
                            userGender = (AppConstants.femaleGender())
                        }
                        // Prefers msg and falls back to responseDesc when msg is empty.
                        var msg = Tools.firstNonEmpty(t.msg, t.responseDesc)

                        isGendferChange = false
                        DataManager.getInstance()
                            .updatedUserData(
                                this@MyProfileActivity,
                                findViewById<AppCompatEditText>(R.id.full_name)!!.text?.trim().toString(),
                                findViewById<EditText>(R.id.location)!!.text.toString(),
                                findViewById<EditText>(R.id.birthday)!!.text.toString(),
                                userGender
                            )



                        ShareLocationApi.requestNetworkStatus(this@MyProfileActivity, AnalyticsEvents.MY_PROFILE, "", "",
                            MyProfileLocationShareListener())

                        DialogHelper.showMessageDialog(
                            this@MyProfileActivity,
                            msg,
                            "1",
                            MyProfileFinishDialogListener(this@MyProfileActivity), ""
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
        });
    }

    /**
     * A reply with a valid imageURL other than "-" shows the message and the new picture. A null
     * reply, a missing or invalid URL, or "-" clears the stored image, shows the placeholder and
     * sets the result.
     */
    private fun observeProfileImage() {
        myProfileViewModel.getImageResponse().observe(this, object : Observer<ImageResponse?> {
            override fun onChanged(t: ImageResponse?) {
                try {
                    if (t != null && t.data != null && Tools
                            .isValidValue(t.data?.imageURL) && !t.data?.imageURL.equals(
                            "-",
                            false
                        )
                    ) {
                        if (this@MyProfileActivity != null && !this@MyProfileActivity.isFinishing) {
                            // Handler() binds to the current thread's looper, which is the main
                            // thread for LiveData observers. After 1500 ms it repeats
                            // setProfileImage, which saves the URL and sets the result a second
                            // time.
                            Handler().postDelayed({ setProfileImage(t.data?.imageURL!!, true) }, 1500)
                        }
                        val message: String? = Tools.firstNonEmpty(t.msg, t.responseDesc)

                        DialogHelper.showMessageDialog(
                            this@MyProfileActivity,
                            message,
                            "1",
                            ProfileImageDialogListener(this@MyProfileActivity, t), ""
                        )

                        setProfileImage(t.data?.imageURL!!, true)
                    } else {
                        DataManager.getInstance().updatedUserProfileImage(this@MyProfileActivity, "")
                        Tools.setPlaceholderImage(
                            findViewById<CircleImageView>(R.id.profile_image_view),
                            R.drawable.user_pic_2
                        )
                        finishWithResult()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * All three observers use this activity as lifecycle owner, so they are removed when the
     * activity is destroyed.
     */
    private fun observeViewModel() {
        observeUpdateProfile()
        observeProfileImage()
        observeErrorText()
    }


    /**
     * Uses append on fields that start empty on creation, so each field ends up holding exactly
     * the stored value. A location equal to defaultLocation(), ignoring case, is left blank.
     */
    private fun populateFromUserData() {


        if (DataManager.getInstance().userData != null) {

            if (DataManager.getInstance().userData?.name != null) {
                findViewById<AppCompatEditText>(R.id.full_name)!!.append((DataManager.getInstance().userData?.name))
            }
            if (DataManager.getInstance().userData?.msisdn != null) {
                findViewById<EditText>(R.id.mobile_number)!!.append(
                    AppUtils.formatMsisdn(
                        DataManager.getInstance().userData?.msisdn
                    )
                )
            }
            if (DataManager.getInstance().userData?.location != null) {

                if (!DataManager.getInstance().userData?.location.equals(
                        AppConstants.defaultLocation(),
                        true
                    )
                ) {
                    findViewById<EditText>(R.id.location)!!.append((DataManager.getInstance().userData?.location))
                }

            }

            if (DataManager.getInstance().userData?.dob != null) {
                try {
                    // The stored date is split into at most three parts and always shown
                    // day-first. "1990-05-12" has a two-character third part, so it is reversed to
                    // "12-05-1990". "12-05-1990" has a four-character third part and is kept as
                    // is. A value with fewer than three parts shows nothing.
                    val dob =
                        DataManager.getInstance().userData?.dob?.split(Regex("-"), 3)
                    if (dob != null && dob.size >= 3) {
                        var date =
                            if (Tools
                                    .isValidValue(dob[2]) && dob[2].length >= 3
                            ) dob[0] + "-" + dob[1] + "-" + dob[2] else dob[2] + "-" + dob[1] + "-" + dob[0]

                        findViewById<EditText>(R.id.birthday)!!.append(date)
                    }
                } catch (e: Exception) {
                }
            }

            // A stored gender matching neither constant leaves both buttons unchecked and
            // updateProfileObject.gender untouched.
            if (DataManager.getInstance().userData?.gender != null) {
                if (DataManager.getInstance().userData?.gender.equals(
                        AppConstants.maleGender(),
                        true
                    )
                ) {
                    findViewById<AppCompatRadioButton>(R.id.male)!!.isChecked = true
                    updateProfileObject.gender = (AppConstants.maleGender())
                } else if (DataManager.getInstance().userData?.gender.equals(
                        AppConstants.femaleGender(),
                        true
                    )
                ) {
                    findViewById<AppCompatRadioButton>(R.id.female)!!.isChecked = true
                    updateProfileObject.gender = (AppConstants.femaleGender())
                }
            }
            if (Tools.isValidValue(DataManager.getInstance().userData?.profileImage)) {
                setProfileImage(DataManager.getInstance().userData?.profileImage!!, false)
            } else {
                setProfileImage("", false)
            }

        }
    }


    /**
     * The reply arrives through getUpdateProfileResponse, or through errorText on failure.
     */
    private fun updateProfile(updateProfileObject: UpdateProfileRequest) {
        myProfileViewModel.updateProfile(this, updateProfileObject)
    }

    private fun cropCapturedImage(data: Intent?) {
        try {
            findViewById<ImageView>(R.id.banner_image_view)!!.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (uriPhoto != null) {
                    CropImage.activity(uriPhoto).start(this)
                }
            } else if (Tools.isValidValue(mCurrentPhotoPath)) {
                val filepath = Uri.parse("file://$mCurrentPhotoPath")
                if (filepath != null) {
                    CropImage.activity(filepath).start(this@MyProfileActivity)
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * A picked content URI goes to the cropper. A result without a URI resets the banner to the
     * default image.
     */
    private fun handleGalleryResult(data: Intent?) {

        if (data != null && data.data != null) {
            findViewById<ImageView>(R.id.banner_image_view)!!.visibility = View.VISIBLE
            CropImage.activity(data.data!!).start(this@MyProfileActivity)
        } else {
            findViewById<ImageView>(R.id.banner_image_view)!!.setImageResource(R.drawable.bg_default_user)
        }
    }

    /**
     * Launches only when a camera app can handle the intent and Tools.createImageFile succeeds. An
     * IOException or any other failure leaves the screen unchanged. On newer versions the
     * FileProvider authority is the package name plus ".fileprovider", and it must match a
     * provider declared in the manifest.
     */
    private fun openCamera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (takePictureIntent.resolveActivity(this@MyProfileActivity.packageManager) != null) {
                // create temp file so we know where to store the captured image data
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The grant flags let the camera app write through the FileProvider URI passed as
                // EXTRA_OUTPUT.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                var photoFile: File? = null
                try {
                    photoFile = Tools.createImageFile(this@MyProfileActivity)
                    mCurrentPhotoPath = photoFile.absolutePath
                } catch (ex: IOException) {
                    // Error occurred while creating the File

                    photoFile = null

                }

                if (photoFile != null) {

                    var uriFile: Uri? = null
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        uriFile = Uri.fromFile(photoFile);
                        uriPhoto = uriFile
                    } else {
                        uriFile = FileProvider.getUriForFile(
                            this@MyProfileActivity,
                            this@MyProfileActivity.packageName + ".fileprovider",
                            photoFile
                        )
                    }
                    // camera app writes the captured photo to this uri
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                    if (takePictureIntent.resolveActivity(
                            this@MyProfileActivity.packageManager
                        ) != null
                    ) {
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA_INTENT)
                    }

                }
            }
        } catch (e: Exception) {
        }

    }

    private fun pickFromGallery() {
        try {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.action = Intent.ACTION_GET_CONTENT
            galleryIntent.type = "image/*"
            if (galleryIntent.resolveActivity(this@MyProfileActivity.packageManager) != null) {
                startActivityForResult(
                    galleryIntent,
                    REQUEST_GALLERY_INTENT
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null URI leaves the current picture unchanged.
     */
    private fun showImagePreview(imageUrl: Uri?) {
        if (imageUrl != null) {
            findViewById<CircleImageView>(R.id.profile_image_view)!!.setImageURI(imageUrl)
        }
    }

    /**
     * The title is set only if the toolbar title view exists in the current layout.
     */
    private fun settingToolbarName() {
        val tvTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)

        tvTitle?.let {
            tvTitle.text = getString(R.string.my_account)
        }
    }
}
