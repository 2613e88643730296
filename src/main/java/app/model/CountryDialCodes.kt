package app.model

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The countries a number may be picked from, each with its dial code ("+92"), sorted by English
 * name; and the dial code of a country by its ISO code.
 */
object CountryDialCodes {

    @get:JvmName("countryList")
    val countries: List<CountryPhoneCode> by lazy {
        PhoneNumberUtil.getInstance().supportedRegions
            .mapNotNull { iso -> dialCodeFor(iso)?.let { CountryPhoneCode(Locale("", iso).getDisplayCountry(Locale.ENGLISH), it) } }
            .sortedBy { it.country }
    }

    fun getCountries(): List<CountryPhoneCode> = countries

    /** The dial code of an ISO country code ("PK" -> "+92"), or null for an unknown country. */
    fun dialCodeFor(isoCode: String): String? {
        val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode.uppercase(Locale.ROOT))
        return if (code == 0) null else "+$code"
    }
}
