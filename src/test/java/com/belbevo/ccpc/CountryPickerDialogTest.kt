/*
 * Robolectric Compose tests for CountryPickerDialog and for Country's list helpers. Each UI test
 * renders the dialog through show(), passing a country list held in Compose state. It then finds
 * nodes by their visible text or by an icon's content description and checks ordering, search,
 * picking, dismissal and customization. The last two tests call Country's functions directly.
 */
package com.belbevo.ccpc

import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import java.text.Collator
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryPickerDialogTest {
    @get:Rule val rule = createComposeRule()
    private val all = Country.getAllCountries()
    private val germany = all.single { it.countryIso == "DE" }
    /**
     * The list sits in state so that a test can replace it after setContent and the dialog
     * recomposes with the new list.
     */
    private val list = mutableStateOf(all)

    private fun show(custom: PickerCustomization = PickerCustomization(),
        onDismiss: () -> Unit = {}, onPick: (Country) -> Unit = {}) = rule.setContent {
        CountryPickerDialog(Modifier, onDismiss, onPick, listOfCountry = list.value, pickerCustomization = custom)
    }

    private fun node(text: String) = rule.onNodeWithText(text)
    private fun icon(name: String) = rule.onNodeWithContentDescription(name)

    /**
     * The list is reversed after show(), so the alphabetically last name now comes first and is
     * displayed. Afghanistan moves to the far end and is not found in the tree.
     */
    @Test fun opensWithRowsInGivenOrder() {
        show()
        list.value = all.reversed()
        node("Select Country").assertIsDisplayed()
        node(all.last().countryName).assertIsDisplayed()
        node("Afghanistan").assertDoesNotExist()
    }

    /**
     * The clear icon stays absent while the field is empty. "ger" filters Andorra out, and
     * clearing brings it back.
     */
    @Test fun searchNarrowsAndClearRestores() {
        show()
        icon("Clear").assertDoesNotExist()
        node("Search").performTextInput("ger")
        node("Andorra").assertDoesNotExist()
        icon("Clear").performClick()
        node("Andorra").assertIsDisplayed()
    }

    /**
     * With the default customization the ISO code is hidden and the dialling code is shown. A pick
     * passes the exact Country to the callback, and the header stays displayed afterwards.
     */
    @Test fun pickReportsCountryAndStaysOpen() {
        var picked: Country? = null
        show(onPick = { picked = it })
        node("Search").performTextInput("ger")
        node("DE").assertDoesNotExist()
        node("+49").assertIsDisplayed()
        node("Germany").performClick()
        assertEquals(germany, picked)
        node("Select Country").assertIsDisplayed()
    }

    @Test fun closeDismisses() {
        var dismissed = false
        show(onDismiss = { dismissed = true })
        icon("Close").performClick()
        assertTrue(dismissed)
    }

    /**
     * The arguments are positional: title "Pick", hint "Find", and the clear icon turned off. That
     * icon stays hidden even once the field holds text.
     */
    @Test fun customisationChangesWhatShows() {
        show(PickerCustomization("Pick", "Find", false, showCountryIso = true, showCountryCode = false))
        node("Pick").assertIsDisplayed()
        node("Find").performTextInput("ger")
        node("DE").assertIsDisplayed()
        node("+49").assertDoesNotExist()
        icon("Clear").assertDoesNotExist()
    }

    @Test fun previewShowsList() {
        rule.setContent { CountryDialogPreview() }
        node("Afghanistan").assertIsDisplayed()
    }

    /**
     * Names must be unique because the dialog keys its rows by name. They must also already be in
     * Collator order.
     */
    @Test fun allCountriesSortedByUniqueName() {
        assertEquals(Country("Germany", "DE", "+49", "🇩🇪"), germany)
        val names = all.map { it.countryName }
        assertEquals(names.distinct(), names)
        assertEquals(names.sortedWith(Collator.getInstance()), names)
    }

    @Test fun searchMatchesNameInAnyCaseIsoAndCodeKeepingOrder() {
        // Each query reaches Germany through a different field: the name in mixed case, the ISO
        // code, and the dialling code.
        for (query in listOf("gErMaNy", "DE", "49")) assertTrue(germany in Country.searchCountry(query, all))
        // Searching the reversed list gives the reversed result, which shows that the filter keeps
        // its input order.
        assertEquals(Country.searchCountry("ger", all).reversed(), Country.searchCountry("ger", all.reversed()))
        assertTrue(Country.searchCountry("xyz", all).isEmpty())
    }
}
