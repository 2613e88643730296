/*
 * Drives the complaint screens: it requests the complaint categories as soon as it is created,
 * keeps the picked subcategory with its form fields and dropdown choices, and validates and sends
 * the filled form. Category loading is reported through categoryState. Each submission step, from
 * a refused limit check to the request under way, is reported through loadingEvents, which
 * submissionEvents turns into ApiState for the form. validateFormInput or submitForm stores the
 * compiled form text in validationError, and that text then gates isFormComplete and
 * submitComplaint. submitForm reads the base request stored by setSubmitRequest and the title and
 * task code from the search state set by updateSearchState, so those must be set first for their
 * values to be used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import events.ByobUiEvent
import apistate.ApiState

import app.complaint.SearchState

import locale.LanguageHelper

import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.Data
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.TatList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import utils.StringUtils

import app.ui.common.ComplaintListener
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint
import com.galbenia.jazzworld.shared.utils.Tools

import analytics.ViewModelAnalytics
import app.analytics.AnalyticsKeys
import app.analytics.AppConfig

/**
 * Builds on AddNumberViewModel, whose numberFlow, onNumberChanged and normalizeNumber back the
 * phone-number methods below; the first data source serves the category request and the second the
 * complaint submission.
 */
class ComplaintViewModel(
    internal val complaintRemoteDataSource: ComplaintCategoryRemoteDataSource,
    internal val submitComplaintRemoteDataSource: SubmitComplaintRemoteDataSource
) : AddNumberViewModel() {
    /**
     * Starts as Loading and becomes Cleared when loadCategories begins; it is internal so the
     * listener handed this view model can reach it, and categoryStateFlow only narrows its type
     * for readers.
     */
    internal val categoryState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    private val categoryStateFlow: StateFlow<ByobUiEvent> = categoryState

    /**
     * Carries the submission's progress and outcome even though getCategoryLoadingState exposes
     * it: submitComplaint and submitForm write Error or Cleared here, showLoading writes Loading
     * and resetState writes Idle.
     */
    internal val loadingEvents = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    private val loadingState: StateFlow<ByobUiEvent> = loadingEvents.asStateFlow()
    /**
     * Filled from outside this class, since it is internal; categories and getCategories give
     * readers the same list typed as a read-only List.
     */
    internal val categoryList = mutableStateListOf<SubcategoryItem>()
    private val categories: List<SubcategoryItem> = categoryList
    private val selectedSubcategory = MutableStateFlow(SubcategoryItem())
    private val options = mutableStateListOf<SubcategoryItem>()
    val optionsView: List<SubcategoryItem> = options

    private val subcategoryItems = mutableStateListOf<SubcategoryItem>()

    val subcategoryItemsView: List<SubcategoryItem> = subcategoryItems


    /**
     * Fields of the picked subcategory's form; only a non-empty list in updateFormDetails replaces
     * it, so otherwise it keeps the earlier fields.
     */
    private val formDetails = MutableStateFlow<List<FormDetailsItem?>>(emptyList())
    /**
     * The base request the screen stores with setSubmitRequest; submitComplaint writes the user's
     * msisdn into this same object, so that change shows through submitRequestFlow too.
     */
    private val submitRequest = MutableStateFlow(SubmitComplaintApiRequest())
    val submitRequestFlow: StateFlow<SubmitComplaintApiRequest> = submitRequest
    private val dropdownOptions = mutableStateListOf<String>()
    /**
     * Its selectedOption is read as a title and a task code separated by "::" in submitForm and
     * submitComplaint.
     */
    private val searchState = MutableStateFlow(SearchState())
    val searchStateFlow: StateFlow<SearchState> = searchState.asStateFlow()
    private val pendingItems = mutableStateListOf<TatList>()
    internal val searchText = MutableStateFlow("")
    private val searchTextFlow: StateFlow<String> = searchText.asStateFlow()
    /**
     * Holds the text returned by validateAndCompileComplaint, not an error message: a value
     * StringUtils accepts as valid is what lets isFormComplete and submitForm go ahead.
     */
    private var validationError: String? = ""
    /**
     * Whether the form may be sent; only validateFormInput writes it, and getCanSubmitFlow exposes
     * it read-only.
     */
    internal val canSubmit = MutableStateFlow(false)
    private val canSubmitFlow: StateFlow<Boolean> = canSubmit.asStateFlow()


    /**
     * Categories are requested once, at creation; nothing in this class requests them again.
     */
    init {
        loadCategories()
    }

    /** Returns the subcategories for the current user's connection type. */
    fun Data?.getSubcategoriesFor(): List<SubcategoryItem> {
        // A null Data yields an empty list rather than null.
        if (this == null) return emptyList()

        val dm = DataManager.instance
        // Prepaid is checked first, so a user reported as both gets the prepaid list; a user who
        // is neither gets none.
        val list = when {
            dm.isPrepaid() -> this.prepaidList
            dm.isPostpaid() -> this.postpaidList
            else -> emptyList()
        }

        // A non-empty list is returned cast as it is; a null or empty one becomes a new empty
        // ArrayList.
        if (list?.isEmpty() == false) return list as ArrayList<SubcategoryItem>
        return ArrayList()
    }

    /**
     * Clears the category state and requests the complaint categories.
     */
    private fun loadCategories() {
        // Runs on the IO dispatcher; Cleared is emitted before the request, so loadingFlow keeps
        // reporting true until another state replaces it.
        viewModelScope.launch(Dispatchers.IO) {
            categoryState.emit(ByobUiEvent.Cleared)
            complaintRemoteDataSource.requestComplaintApi(ComplaintSubmitListener(this@ComplaintViewModel))
        }
    }

    fun setSubmitRequest(apiRequest: SubmitComplaintApiRequest) {
        submitRequest.value = apiRequest
    }

    internal fun isFormComplete(submitComplaintIntentObject: SubmitComplaintApiRequest?): Boolean {
        // All four must hold: a valid compiled text in the validationError field and non-null
        // offerType, msisdn and area; a null request fails at the offerType check.
        return StringUtils.isValidString(validationError) && submitComplaintIntentObject?.offerType != null && submitComplaintIntentObject.msisdn != null && submitComplaintIntentObject.area != null
    }

    internal fun String?.orDash(): String? {
        // Null or any value StringUtils rejects becomes "-", while a valid value comes back
        // unchanged.
        return if (StringUtils.isValidString(this)) this else "-"
    }

    internal fun SubmitComplaintApiRequest.validSubArea(): String? {
        // Gives subArea only when it is valid, else null; submitComplaint uses this for both
        // summary and subArea for non-Warid users.
        return if (StringUtils.isValidString(this.subArea)) subArea else null
    }

    internal fun resolveTatText(
        tatList: List<TatList>,
        selectedOption: String?,
        context: Context
    ): String {
        val isEnglish = LanguageHelper.isEnglish(context)
        // A null selectedOption is searched as "", a TatList with null categoryIds never matches,
        // and the first match wins.
        val match = tatList.firstOrNull { tat ->
            tat.categoryIds?.contains(selectedOption ?: "") ?: false
        }
        // Example: selectedOption "7" matching a TatList whose tat_en is "48 hours" gives "48
        // hours" in English and that entry's tat_ur otherwise; no match, or a null text, gives "".
        return (if (isEnglish) match?.tat_en else match?.tat_ur) ?: ""
    }
    fun updateSearchState(searchState: SearchState) {
        this.searchState.update { searchState }
    }
    private fun getUserMsisdn(): String {
        // Falls back to "" when no user data or msisdn is stored, so this step never leaves the
        // request's msisdn null.
        return DataManager.instance.getUserData()?.msisdn ?: ""
    }

    private fun submitComplaint(
        request: SubmitComplaintApiRequest?,
        validationError: String?,
        taskCode: String,
        title: String,
        context: Context
    ) {
        // Written into the caller's request object before the coroutine starts, which also changes
        // the value held by submitRequest when that object came from submitRequestFlow.
        request?.msisdn = getUserMsisdn()
        viewModelScope.launch(Dispatchers.IO) {
            // If the form is incomplete the coroutine ends with no event emitted, so the form sees
            // no change from this call.
            if (isFormComplete(request)) {
                // Arguments are positional and follow the constructor's order; the compiled form
                // text goes in fourth and taskCode last.
                val requestToSend = SubmitComplaintApiRequest(
                    request?.summary,
                    request?.area,
                    request?.offerType,
                    validationError,
                    request?.subArea,
                    request?.type,
                    request?.msisdn,
                    taskCode
                )
                // For non-Warid users the title is added, and both summary and subArea become the
                // valid subArea or null, replacing the original summary.
                if (!DataManager.instance.isWarid()) {
                    requestToSend.title = title
                    requestToSend.summary = request?.validSubArea()
                    requestToSend.subArea = request?.validSubArea()
                }
                // When Tools refuses the msisdn, the error text carries the parent or the
                // secondary limit from ComplaintLimits and the request is not sent.
                if (!Tools.isUserAllowToSubmitComplaint(context, request?.msisdn)) {
                    if (DataManager.instance.isCurrentUserParrent()) {
                        val errorMessage =
                            context.getString(R.string.submit_complaint_error, ComplaintLimits.getParentUserLimit())
                        loadingEvents.tryEmit(ByobUiEvent.Error(errorMessage))
                        return@launch
                    } else {
                        val errorMessage =
                            context.getString(R.string.submit_complaint_error, ComplaintLimits.getSecondaryUserLimit())
                        loadingEvents.tryEmit(ByobUiEvent.Error(errorMessage))
                        return@launch
                    }
                } else {
                    // Cleared marks the request as under way; submissionEvents shows it as
                    // Loading.
                    loadingEvents.tryEmit(ByobUiEvent.Cleared)
                }

                // Only the part before "::" is passed on: "Billing::T12" gives "Billing", and an
                // option without "::" is used whole.
                val mainKey = searchStateFlow.value.selectedOption.split("::")
                    .firstOrNull().orEmpty()
                // The callback gets the original request, not requestToSend, together with the
                // task code, context and mainKey.
                submitComplaintRemoteDataSource.requestSubmitComplaint(
                    requestToSend,
                    AppConfig.submitComplaintPath(),
                    ComplaintSubmitCallback(
                        this@ComplaintViewModel,
                        taskCode,
                        context,
                        request,
                        mainKey
                    )
                )
            }
        }
    }

    internal fun sendAnalytics(
        mainKey: String,
        submitComplaintIntentObject: SubmitComplaintApiRequest?,
        isAddFailureReason: Boolean,
        failureReason: String?,
        selectedOption: String?
    ) {

        // Missing titles are recorded as "-", while selectedOption is put as it is, null included.
        val analyticsData = HashMap<String, String?>().apply {
            val mainTitle = submitComplaintIntentObject?.mainTitle ?: "-"
            val stepOne = submitComplaintIntentObject?.stepOneTitle ?: "-"
            val stepTwo = submitComplaintIntentObject?.stepTwoTitle ?: "-"

            put(AnalyticsKeys.mainTitleKey(), mainTitle)
            put(AnalyticsKeys.stepOneTitleKey(), stepOne)
            put(AnalyticsKeys.stepTwoTitleKey(), stepTwo)
            put(AnalyticsKeys.stepTwoTitleKey(), stepTwo)
            put(AnalyticsKeys.selectedOptionKey(), selectedOption)
            // The failure reason is added only when it is asked for and present.
            if (isAddFailureReason && failureReason != null) {
                put(AnalyticsKeys.failureReasonKey(), failureReason)
            }
        }

        // Nothing is tracked unless StringUtils accepts mainKey as valid.
        if (StringUtils.isValidString(mainKey)) {
            ViewModelAnalytics.track(mainKey, analyticsData)
        }
    }

    suspend fun showLoading() {
        // Emits Loading on loadingEvents, which submissionEvents maps to Idle, not to
        // ApiState.Loading.
        loadingEvents.emit(ByobUiEvent.Loading)
    }

    fun getCategories(): List<SubcategoryItem> = categories

    fun getCategoryStateFlow(): StateFlow<ByobUiEvent> = categoryStateFlow

    /** True while the categories are being requested (Loading, or Cleared before the answer). */
    fun loadingFlow(): Flow<Boolean> =
        categoryStateFlow.map { it is ByobUiEvent.Loading || it is ByobUiEvent.Cleared }


    /**
     * Returns the mutable flow itself, so callers can change the selection without going through
     * selectSubcategory and its form update.
     */
    fun getSelectedSubcategory(): MutableStateFlow<SubcategoryItem> {
        return this.selectedSubcategory
    }
    fun selectSubcategory(subcategory: SubcategoryItem) {
        selectedSubcategory.value = subcategory
        // A subcategory with no form fields leaves the previous form fields and dropdown choices
        // in place, because updateFormDetails ignores a null or empty list.
        updateFormDetails(subcategory.formFields?.formDetails)
    }

    /**
     * Returns the mutable flow, so callers can replace the fields without refreshing
     * dropdownOptions.
     */
    fun getFormDetails(): MutableStateFlow<List<FormDetailsItem?>> {
        return this.formDetails
    }

    fun updateFormDetails(formDetails: List<FormDetailsItem?>?) {
        if (formDetails.isNullOrEmpty()) {
            return
        }
        this.formDetails.value = formDetails
        dropdownOptions.clear()

        // Choices come from the first field whose lovType is "10"; with no such field, or no
        // options on it, the dropdown list is left empty.
        val options = formDetails.firstOrNull { it?.lovType == "10" }
            ?.options
            .orEmpty()

        dropdownOptions.addAll(options)
    }

    fun getLinkedMsisdns(context: Context): ArrayList<String> {
        val msisdns = ArrayList<String>()
        val linkedAccounts =
            DataManager.instance.getUserData()?.linkedAccounts
        // Invalid msisdns are skipped and the rest are formatted. The "use another number" entry
        // is added after them whenever there is at least one linked account, even if none of their
        // numbers was valid. With no linked accounts the list is empty.
        if (linkedAccounts != null && linkedAccounts.size > 0) {
            for (i in 0 until linkedAccounts.size) {
                val msisdn = linkedAccounts[i]?.msisdn
                if (StringUtils.isValidString(msisdn)) {
                    msisdns.add(StringUtils.formatMsisdn(msisdn!!))
                }
            }
            msisdns.add(context.getString(R.string.use_another_number_title))
        }

        return msisdns
    }

    fun setDropdownOptions(subcategory: List<SubcategoryItem>) {
        // Clearing first makes this a replace, not an append.
        if (optionsView.isNotEmpty())
            options.clear()
        options.addAll(subcategory)
    }

    fun setSubcategoryItems(subcategory: List<SubcategoryItem>) {
        subcategoryItems.clear()
        subcategoryItems.addAll(subcategory)
    }



    /**
     * Exposes items loading status
     */
    fun getCategoryLoadingState():  StateFlow<ByobUiEvent> = loadingState

    fun getDropdownOptionsList(): SnapshotStateList<String> = dropdownOptions

    fun getPendingItems(): SnapshotStateList<TatList> {
        return this.pendingItems
    }

    fun getSearchTextFlow(): StateFlow<String> {
        return this.searchTextFlow
    }

    /**
     * This method provides Ability to get can submit State flow
     */
    fun getCanSubmitFlow(): StateFlow<Boolean> = canSubmitFlow

    /**
     * Validates the form fields and updates the submit state.
     */
    fun validateFormInput(
        context: Context,
        formDetailsItems: List<FormDetailsItem>
    ) {

        // The listener only ever sets canSubmit to false; the assignment after this call runs
        // last, so it decides the value left once the call returns.
        validationError = validateAndCompileComplaint(
            formDetailsItems,
            object : ComplaintListener {
                override fun onStatusChanged(status: String) {
                    when {
                        StringUtils.isValidString(status) && status.equals("failed", true) -> {
                            canSubmit.value = false
                        }
                        status.equals("invalid_input", true) -> {
                            canSubmit.value = false
                        }
                        else -> {
                        }
                    }
                }
            }
        )
        //canSubmit value will be set true/false based on its validity
        canSubmit.value = !validationError.isNullOrEmpty()
    }

    /** The form fields of the picked complaint (the form screen draws them). */
    fun formFieldsFlow(): StateFlow<List<FormDetailsItem?>> = formDetails

    /** The submission as the form shows it: a request under way (Cleared) as Loading, its answer as Success/Failure. */
    fun submissionEvents(): Flow<ApiState> = loadingEvents.map {
        // Example: after submitComplaint emits Cleared the form sees Loading, while the initial
        // Loading, the Loading from showLoading and the Idle from resetState all map to Idle.
        when (it) {
            is ByobUiEvent.Cleared -> ApiState.Loading
            is ByobUiEvent.Success -> ApiState.Success(it.data)
            is ByobUiEvent.Error -> ApiState.Failure(it.message)
            else -> ApiState.Idle
        }
    }

    /** Drops the last submission result, so it is not shown again. */
    fun resetState() {
        // Idle maps to ApiState.Idle in submissionEvents.
        loadingEvents.value = ByobUiEvent.Idle
    }

    /** The form's submit: the fields drawn (null slots left out) go through submitForm. */
    fun submitForms(context: Context, forms: List<FormDetailsItem?>) = submitForm(context, forms.filterNotNull())

    fun phoneNumberFlow(): StateFlow<String> = numberFlow

    /** Records the typed number and gives it back, or "-1" when it is not a valid number. */
    fun validatePhoneInput(number: CharSequence): String {
        // The number is recorded before it is normalized; both steps come from AddNumberViewModel.
        onNumberChanged(number)
        return normalizeNumber(number)
    }

    /** The child-number field's choices: the linked numbers and "use another number". */
    fun loadChildNumberOptions(context: Context): List<String> = getLinkedMsisdns(context)

    /**
     * This method will submit the data of complaints
     */
    fun submitForm(context: Context, formDetailsItems: List<FormDetailsItem>) {
        // An empty field list does nothing: no validation, no event and no submit.
        if (formDetailsItems.size > 0) {
            // A failed or invalid-input status emits an Error on loadingEvents for the form to
            // show; the returned text is stored in the field that isFormComplete reads later.
            validationError = validateAndCompileComplaint(
                formDetailsItems,
                object : ComplaintListener {
                    override fun onStatusChanged(status: String) {
                        when {
                            StringUtils.isValidString(status) && status.equals("failed", true) -> {
                                val errorMessage =
                                    context.getString(R.string.fill_mandatory_fields)
                                loadingEvents.tryEmit(ByobUiEvent.Error(errorMessage))
                            }

                            status.equals("invalid_input", true) -> {
                                val errorMessage =
                                    context.getString(R.string.invalid_input_text)
                                loadingEvents.tryEmit(ByobUiEvent.Error(errorMessage))
                            }

                            else -> {
                            }
                        }
                    }
                }
            )

            // The search key holds the title and the task code separated by "::"
            val keys = searchStateFlow.value.selectedOption.split("::")
            // Search values win over the stored request: "Billing::T12" gives title "Billing" and
            // task code "T12", while "Billing" alone takes the task code from submitRequest, then
            // "".
            val taskCode: String = keys.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: submitRequestFlow.value.taskCode ?: ""
            val title: String = keys.firstOrNull()?.takeIf { it.isNotEmpty() } ?: submitRequestFlow.value.title ?: ""

            // The submit goes ahead only for a valid compiled text; the same value is passed on
            // and checked again through isFormComplete.
            if (StringUtils.isValidString(validationError)) {
                submitComplaint(
                    submitRequestFlow.value,
                    validationError,
                    taskCode,
                    title,
                    context
                )
            }
        }
    }
}
