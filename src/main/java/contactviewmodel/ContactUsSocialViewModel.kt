package contactviewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.contactsocial.ContactsUsOnSocialResponse
import com.galbenia.jazzworld.appmodels.contactsocial.Data
import com.galbenia.jazzworld.network.genericapis.contactsocial.ContactUsSocialApi

/**
 * The contact-us screen's data: the contact details the backend publishes, and the page, number or
 * place the user tapped (the screen opens, dials or maps it).
 */
class ContactUsSocialViewModel(application: Application) : AndroidViewModel(application),
    ContactUsSocialApi.OnContactUsOnSocialListener {

    val isLoading = ObservableField<Boolean>()
    private val contacts = MutableLiveData<ContactsUsOnSocialResponse>()
    private val page = MutableLiveData<String>()
    private val number = MutableLiveData<String>()
    private val place = MutableLiveData<String>()

    fun contactsResponse(): MutableLiveData<ContactsUsOnSocialResponse> = contacts
    fun emailAddress(): MutableLiveData<String> = page
    fun dialNumber(): MutableLiveData<String> = number
    fun location(): MutableLiveData<String> = place

    fun loadContacts(context: Context) {
        isLoading.set(true)
        ContactUsSocialApi.requestContactUsOnSocial(context, this)
    }

    override fun onContactUsOnSocialSuccess(result: ContactsUsOnSocialResponse) {
        isLoading.set(false)
        contacts.value = result
    }

    override fun onContactUsOnSocialFailure(errorCodeString: String) {
        isLoading.set(false)
    }

    /** A social page (facebook, instagram, ...) of the published details. */
    fun onSocialClick(link: (Data) -> String?) {
        contacts.value?.data?.let { page.value = link(it) }
    }

    fun onCallClick() {
        contacts.value?.data?.let { number.value = it.jazzNetwork }
    }

    fun onLocationClick() {
        contacts.value?.data?.let { place.value = it.jazzIsbLocation }
    }
}
