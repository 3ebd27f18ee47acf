/*
 * Builds the picker's country list from the regions libphonenumber supports, and filters that list
 * for search. getAllCountries turns each region code into a Country with a name in the default
 * locale, a dialling code with a "+" prefix and a flag emoji, then sorts the list by name.
 * searchCountry filters any list it is given and keeps that list's order.
 */
package com.belbevo.ccpc

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.Collator
import java.util.Locale

/**
 * A country as the picker lists it: its name in the default [Locale] (the dialog keys its rows by
 * it), its ISO 3166 code ("DE"), its dialling code ("+49") and its flag emoji.
 */
data class Country(
    val countryName: String,
    val countryIso: String,
    val countryCode: String,
    val flag: String
) {
    companion object {
        /** Every region that libphonenumber knows a dialling code for, sorted by name. */
        fun getAllCountries(): List<Country> {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // Each call builds the list again. For "DE" the flag is U+1F1E9 followed by U+1F1EA,
            // because 'D' - 'A' is 3 and 'E' - 'A' is 4. Sorting uses the default locale's
            // Collator, so names follow that language's rules rather than raw character codes.
            return phoneNumberUtil.supportedRegions.map { iso ->
                Country(
                    Locale("", iso).displayCountry,
                    iso,
                    "+${phoneNumberUtil.getCountryCodeForRegion(iso)}",
                    // 'A' to 'Z' map to the regional indicator symbols U+1F1E6 to U+1F1FF.
                    iso.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
                )
            }.sortedWith(compareBy(Collator.getInstance()) { it.countryName })
        }

        /**
         * The countries of [list], in its order, whose name contains [query] without regard to
         * case, or whose ISO code or dialling code contains it.
         */
        fun searchCountry(query: String, list: List<Country>): List<Country> = list.filter {
            // Only the name match ignores case, so "de" does not match Germany through its ISO
            // code. An empty query keeps every country, since every string contains "".
            it.countryName.contains(query, ignoreCase = true) ||
                it.countryIso.contains(query) ||
                it.countryCode.contains(query)
        }
    }
}
