/*
 * Holds the state behind a complaint form and sends the complaint once the form passes its checks.
 * On creation it starts loading complaint categories through the category data source. The UI then
 * feeds it subcategories, form fields, search choices and a base request. validateAndSubmit
 * compiles the filled fields through ComplaintFormUtils and reports failures on refreshTrigger. If
 * it has compiled text, it hands the request, that text, the chosen title and the task code to
 * SubmitComplaintCoroutine on the IO dispatcher. checkDetailCompiled runs the same compilation
 * only to drive the isDetailCompiled flag.
 */
package app.complaint

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsKeys
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import locale.LanguageHelper
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import app.ui.common.ComplaintFormUtils
import app.ui.common.ComplaintListener
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.Data
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.TatList
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ComplaintFormViewModel(
    internal val complaintRemoteDataSource: ComplaintCategoryRemoteDataSource,
    internal val submitComplaintRemoteDataSource: SubmitComplaintRemoteDataSource
) : AddNumberViewModel() {
    /**
     * Set only by the setSendComplaintStatus callback inside validateAndSubmit;
     * checkDetailCompiled passes a no-op callback and leaves it unchanged.
     */
    private var shouldSendComplaint: Boolean = false
    /**
     * Internal, so other code in this module can write it. loadComplaintCategories sets it to
     * Loading before the request starts.
     */
    internal val _loadingState = MutableStateFlow<DataState>(DataState.Idle)
    val loadingState: StateFlow<DataState> = _loadingState

    /**
     * Carries validation errors from validateAndSubmit. Because it is a StateFlow, emitting a
     * value equal to the current one reaches no collector.
     */
    internal val _refreshTrigger = MutableStateFlow<DataState>(DataState.Idle)
    val refreshTrigger: StateFlow<DataState> = _refreshTrigger.asStateFlow()

    internal val categoryList = mutableStateListOf<SubcategoryItem>()
    private val _selectedSubcategory = MutableStateFlow(SubcategoryItem())

    private val subcategoryList = mutableStateListOf<SubcategoryItem>()
    private val tatList = mutableStateListOf<SubcategoryItem>()
    private val optionsList = mutableStateListOf<TatList>()
    private val _formDetailsState = MutableStateFlow<List<FormDetailsItem?>>(emptyList())

    private val _complaintRequest = MutableStateFlow(SubmitComplaintApiRequest())
    val complaintRequest: StateFlow<SubmitComplaintApiRequest> = _complaintRequest
    private val _searchState = MutableStateFlow(SearchState())
    val searchState: StateFlow<SearchState> = _searchState.asStateFlow()
    private val _options = mutableStateListOf<String>()
    internal val _searchQuery = MutableStateFlow("")
    private val _selectedOptions = mutableStateListOf<String>()
    /**
     * Output of the last processFormDetails call. It starts as "" and stays stale until the next
     * compilation.
     */
    private var detailCompiledList: String? = ""
    internal val _isDetailCompiled = MutableStateFlow(false)
    val isDetailCompiled: StateFlow<Boolean> = _isDetailCompiled.asStateFlow()
    /**
     * Null or empty input shows as "-", so "" becomes "-".
     */
    internal fun formatDisplayValue(value: String?): String? =
        if (AppUtils.isNotEmptyString(value)) value else "-"
    /**
     * Turns a blank subArea into null so callers can treat "not set" as one case.
     */
    internal fun getSubAreaOrNull(apiRequest: SubmitComplaintApiRequest): String? =
        if (AppUtils.isNotEmptyString(apiRequest.subArea)) apiRequest.subArea else null

    /**
     * Uses the first entry whose categoryIds contains categoryId, with a null id searched as "".
     * It returns tat_en when the context language is English and tat_ur otherwise, and "" when no
     * entry matches or the field is null.
     */
    internal fun getTatText(tatList: List<TatList>, categoryId: String?, context: Context): String {
        return if (LanguageHelper.isEnglish(context)) {
            tatList.find { item ->
                item.categoryIds?.contains(categoryId ?: "") == true
            }?.tat_en ?: ""
        } else {
            tatList.find { item ->
                item.categoryIds?.contains(categoryId ?: "") == true
            }?.tat_ur ?: ""
        }
    }

    val searchQueryFlow: StateFlow<String> = _searchQuery.asStateFlow()

    init {
        loadComplaintCategories()
    }

    /**
     * Loads complaint categories from the API
     */
    private fun loadComplaintCategories() {
        // The work runs on the IO dispatcher in viewModelScope, so it is cancelled with the
        // ViewModel. The result is handled by the SubmitComplaintCallback given this instance.
        viewModelScope.launch(Dispatchers.IO) {
            _loadingState.emit(DataState.Loading)
            complaintRemoteDataSource.requestComplaintApi(
                SubmitComplaintCallback(this@ComplaintFormViewModel)
            )
        }
    }

    /**
     * Refresh data manually
     */
    suspend fun refreshData() {
        // Sets the trigger back to Idle, which replaces a pending Error. If it is already Idle,
        // collectors see nothing new.
        _refreshTrigger.emit(DataState.Idle)
    }

    fun setComplaintRequest(apiRequest: SubmitComplaintApiRequest) {
        _complaintRequest.value = apiRequest
    }

    fun updateSearchState(state: SearchState) {
        // Replaces the whole SearchState rather than merging fields into it.
        _searchState.update { state }
    }


    fun validateAndSubmit(
        context: Context,
        formDetailsList: List<FormDetailsItem?>
    ) {
        // An empty field list skips every check and never submits.
        if (formDetailsList.isEmpty() != true) {
            detailCompiledList = ComplaintFormUtils.processFormDetails(
                formDetailList = formDetailsList,
                listener = object : ComplaintListener {
                    override fun onStatusChanged(status: String) {
                        when {
                            // tryEmit on a MutableStateFlow does not suspend and always succeeds,
                            // so it is safe from this non-suspending callback.
                            AppUtils.isNotEmptyString(status) && status.equals("failed", ignoreCase = true) -> {
                                _refreshTrigger.tryEmit(
                                    DataState.Error(context.getString(R.string.fill_mandatory_fields)))
                            }

                            status.equals("invalid_input", ignoreCase = true) -> {
                                _refreshTrigger.tryEmit(
                                    DataState.Error(context.getString(R.string.invalid_input_text)))
                            }

                            else -> Unit
                        }
                    }
                },
                setSendComplaintStatus = { shouldSend -> shouldSendComplaint = shouldSend })
            // Check if DETAILS field (lovType == "1") has enough characters
            formDetailsList.find { it?.lovType == "1" }?.let { complaintForm ->
                if ((complaintForm.currentValueText?.length ?: 0) < 50) {
                    val minChars = context.getString(R.string.length_check_complaints)
                    setSnackStateWithDefaults(message = minChars)
                    return
                }
            }

            // selectedOption holds "title::taskCode"
            val selectedValues = _searchState.value.selectedOption.split("::")
            val selectedTaskCodeComplaint =
                selectedValues.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: complaintRequest.value.taskCode ?: ""
            val selectedTitle =
                selectedValues.firstOrNull()?.takeIf { it.isNotEmpty() } ?: complaintRequest.value.title ?: ""
            AppLogger.logDebug(
                "TAG_VALUE_VM",
                "shouldSendComplaint=${shouldSendComplaint} detailCompiledList='${detailCompiledList}' length=${detailCompiledList?.length} selectedTitle $selectedTitle" + "selectedOption=${selectedTaskCodeComplaint} "
            )
            // A submit happens only when compilation produced non-empty text.
            if (AppUtils.isNotEmptyString(detailCompiledList)) {
                submitComplaint(complaintRequest.value, detailCompiledList, selectedTaskCodeComplaint, selectedTitle, context)
            }
        }
    }

    fun setSubcategoryList(subcategory: List<SubcategoryItem>) {
        // The result is always the same: the old contents are replaced by the new list.
        if (subcategoryList.isNotEmpty()) {
            subcategoryList.clear()
        }
        subcategoryList.addAll(subcategory)
    }

    fun setTatList(subcategory: List<SubcategoryItem>) {
        tatList.clear()
        tatList.addAll(subcategory)
    }

    /**
     * These getters return the live mutable lists and flows, not copies, so a caller that changes
     * them changes this ViewModel's state directly.
     */
    fun getCategoryListView(): List<SubcategoryItem> = categoryList
    fun getSubcategoryListView(): List<SubcategoryItem> = subcategoryList
    fun getTatListView(): List<SubcategoryItem> = tatList
    fun getOptionsList(): SnapshotStateList<TatList> = optionsList
    fun getSelectedSubcategory(): MutableStateFlow<SubcategoryItem> = _selectedSubcategory
    fun getFormDetailsState(): MutableStateFlow<List<FormDetailsItem?>> = _formDetailsState
    fun getOptions(): SnapshotStateList<String> = _options
    fun getSelectedOptions(): SnapshotStateList<String> = _selectedOptions
    /**
     * If the subcategory has no form fields, updateFormDetails ignores the call and the previous
     * subcategory's fields stay in _formDetailsState.
     */
    fun selectSubcategory(subcategory: SubcategoryItem) {
        _selectedSubcategory.value = subcategory
        // Update form details if the subcategory has form fields
        updateFormDetails(subcategory.formFields?.formDetails)

    }

    fun updateFormDetails(formDetails: List<FormDetailsItem?>?) {
        // Null or empty input leaves both the state and the selected options untouched.
        if (formDetails?.isNotEmpty() == true) {
            _formDetailsState.value = formDetails
            // Selected options are reset on every new field list. They are seeded from the first
            // field with lovType "10", or left empty if no such field exists.
            _selectedOptions.clear()
            // Initialize selected options for dropdowns
            val dropdownField = formDetails.find { it?.lovType == "10" }
            _selectedOptions.addAll(dropdownField?.options ?: emptyList())
        }
    }

    fun getLinkedMsisdns(
        context: Context) : ArrayList<String> {
        var msisdns: ArrayList<String> = ArrayList()
        val accounts: List<DataItem?>? =
            DataManager.getInstance().getUserData()?.linkedAccounts
        // With no linked accounts the result is an empty list, without the trailing option.
        if (accounts != null && accounts.size > 0) {
            for (item in accounts.indices) {
                accounts[item]?.msisdn?.let {
                    // Blank numbers are skipped, and the others are stored in dashed format.
                    if (AppUtils.isNotEmptyString(it)) msisdns.add(
                        AppUtils.formatMsisdnDashed(
                            it
                        )
                    )
                }
            }

            // Added once at the end whenever the account list is non-empty, even if every number
            // in it was blank.
            msisdns.add(context.getString(R.string.use_another_number_title))
        }
        return msisdns
    }

    /**
     * Checks if the form details are compiled successfully
     */
    fun checkDetailCompiled(context: Context, formDetailsList: List<FormDetailsItem?>) {
            // The listener may set the flag to false, but the assignment after this call runs last
            // and decides the final value from the compiled text alone.
            detailCompiledList = ComplaintFormUtils.processFormDetails(
                formDetailsList,
                listener = object : ComplaintListener {
                    override fun onStatusChanged(status: String) {
                        when {
                            AppUtils.isNotEmptyString(status) && status.equals("failed", ignoreCase = true) -> {
                                _isDetailCompiled.value = false
                            }

                            status.equals("invalid_input", ignoreCase = true) -> {
                                _isDetailCompiled.value = false
                            }

                            else -> Unit
                        }
                    }
                },
                setSendComplaintStatus = { })

            // Update compiled state based on detailCompiledList content
            _isDetailCompiled.value = !(detailCompiledList.isNullOrEmpty())

    }

    private fun getCurrentMsisdn(): String {
        // Returns "" when no user data is loaded.
        return DataManager.getInstance().getUserData()?.msisdn ?: ""
    }

    private fun submitComplaint(apiRequest: SubmitComplaintApiRequest?, complaintDetails: String?, selectedTaskCodeComplaint: String?, selectedTitle: String?, context: Context) {
        // This writes into the same request object held by _complaintRequest. The StateFlow
        // therefore does not emit, but its current value now carries the number.
        apiRequest?.msisdn = getCurrentMsisdn()
        // SubmitComplaintCoroutine serves as the coroutine block. It receives this ViewModel so
        // the outcome can be reported back through its members.
        viewModelScope.launch(
            Dispatchers.IO,
            block = SubmitComplaintCoroutine(apiRequest,complaintDetails,selectedTaskCodeComplaint,selectedTitle,context, this)
        )
    }
    internal fun trackComplaintSubmission(status: String, apiRequest: SubmitComplaintApiRequest?, isRequisition: Boolean, selectVal : String?, tat:String?) {
        val complaintParams: HashMap<String, String?> = hashMapOf()
        // Missing titles are sent as "-" so every event has the same keys.
        val mainTitle = apiRequest?.mainTitle ?: "-"
        val stepOneTitle = apiRequest?.stepOneTitle ?: "-"
        val stepTwoTitle = apiRequest?.stepTwoTitle ?: "-"
        complaintParams[AnalyticsKeys.mainTitleKey()] = mainTitle
        complaintParams[AnalyticsKeys.stepOneTitleKey()] = stepOneTitle
        complaintParams[AnalyticsKeys.stepTwoTitleKey()] = stepTwoTitle
        complaintParams[AnalyticsKeys.stepTwoTitleKey()] = stepTwoTitle
        // The TAT text is stored under the title key, and null is allowed.
        complaintParams[AnalyticsKeys.titleKey()] = tat

        // The task code is attached only for requisitions with a non-null selection.
        if (isRequisition && selectVal != null)
        {
            complaintParams[AnalyticsKeys.taskCodeKey()] = selectVal
        }
         // The status string becomes the event name, and an empty status sends nothing.
         if (AppUtils.isNotEmptyString(status)) {
            AnalyticsTracker.dispatchMapEvent(status, complaintParams)
        }

    }

    fun getPostpaidOrPrepaidList(data: Data?): List<SubcategoryItem> {
        val categoryList: ArrayList<SubcategoryItem> = ArrayList()
        data?.let {
            // Prepaid is checked first, and postpaid is consulted only when the user is not
            // prepaid.
            val isPrepaid = DataManager.getInstance().isPrepaid()
            if (isPrepaid) {
                if (!it.prepaidList.isNullOrEmpty()) {
                    return it.prepaidList as ArrayList<SubcategoryItem>
                }
            } else {
                if (DataManager.getInstance().isPostpaid()) {
                    if (!it.postpaidList.isNullOrEmpty()) {
                        return it.postpaidList as ArrayList<SubcategoryItem>
                    }
                }
            }
        } ?: return emptyList()
        // This is reached when the matching list is null or empty, or when the user is neither
        // prepaid nor postpaid. The result is then an empty list.
        return categoryList
    }


}
