package com.belbevo.ccpc

import androidx.compose.ui.graphics.Color

/**
 * Customization options for [CountryPickerDialog]: the header's title, the search field's hint and
 * clear action, the color of the dividers between rows, and which parts each row shows.
 */
data class PickerCustomization(
    val headerTitle: String = "Select Country",
    val searchHint: String = "Search",
    val showSearchClearIcon: Boolean = true,
    val dividerColor: Color = Color.LightGray,
    val showFlag: Boolean = true,
    val showCountryIso: Boolean = false,
    val showCountryCode: Boolean = true
)
