package com.belbevo.ccpc

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog composable for selecting a country from a list.
 *
 * This composable presents a dialog containing a searchable list of countries.
 * Upon selecting a country, the `onItemClicked` callback is invoked with the selected [Country] object.
 *
 * @param modifier Modifier for the outer [Surface] of the dialog.
 * @param onDismissRequest Callback to be invoked when the dialog should be dismissed (e.g., by clicking outside or using the back button).
 * @param onItemClicked Callback to be invoked when a country is selected from the list. Provides the selected [Country] object.
 * @param textStyle Text style for the search field and country list items.
 * @param listOfCountry The list of [Country] objects to display in the dialog.
 * @param pickerCustomization Customization options for the country picker dialog. Defaults to a new [PickerCustomization]
 * instance.
 * @param itemPadding Padding in dp used for the spacers and the country list items. Defaults to 10.
 * @param backgroundColor The background color of the dialog's surface. Defaults to the theme's surface color.
 *
 * @see CountrySearch
 */
@Composable
fun CountryPickerDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onItemClicked: (Country) -> Unit,
    textStyle: TextStyle = TextStyle(),
    listOfCountry: List<Country>,
    pickerCustomization: PickerCustomization = PickerCustomization(),
    itemPadding: Int = 10,
    backgroundColor: Color = MaterialTheme.colorScheme.surface
) {
    // Read only to key the filter below, so a new context (for example after a configuration
    // change) re-runs the search.
    val context = LocalContext.current

    // State to hold the value of the search TextField.
    var searchTextFieldValue by remember { mutableStateOf("") }

    // Filters the list of countries based on the search text.
    // `derivedStateOf` is used for performance, ensuring that the filtered list is only
    // re-calculated when `searchTextFieldValue`, `listOfCountry` or `context` changes.
    val filteredCountries by remember(context, searchTextFieldValue, listOfCountry) {
        derivedStateOf {
            // An empty query shows the full list unfiltered, in the order the caller supplied.
            if (searchTextFieldValue.isEmpty()) {
                listOfCountry
            } else {
                Country.searchCountry(searchTextFieldValue, listOfCountry)
            }
        }
    }

    // The Dialog composable is the root of the country picker.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // Surface is used as the dialog's content container, allowing for
        // background color, elevation, and shape customization.
        Surface(
            modifier = modifier,
            color = backgroundColor
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // `itemPadding` sets these three vertical gaps and is also passed to every row, so
                // changing it alters both.
                Spacer(modifier = Modifier.height(itemPadding.dp))

                // The header's close action goes through the same dismiss path as a back press or
                // outside tap.
                CountryHeaderDialog(
                    pickerCustomization.headerTitle,
                    { onDismissRequest() }
                )

                Spacer(modifier = Modifier.height(itemPadding.dp))

                // The field is controlled: its text lives in `searchTextFieldValue` here, and each
                // edit writes back to that state, which in turn recomputes `filteredCountries`.
                CountrySearch(
                    searchTextFieldValue,
                    { searchTextFieldValue = it },
                    textStyle,
                    pickerCustomization.searchHint,
                    pickerCustomization.showSearchClearIcon
                )

                Spacer(modifier = Modifier.height(itemPadding.dp))

                // LazyColumn is used to display the list of countries efficiently.
                LazyColumn {
                    // Compose requires item keys to be unique within one list, so two countries
                    // with the same name would fail here. Keying by name also keeps each row's
                    // identity when the filter adds or removes rows around it.
                    items(
                        items = filteredCountries,
                        key = { it.countryName }
                    ) { countryItem ->
                        HorizontalDivider(
                            color = pickerCustomization.dividerColor
                        )
                        // Selecting a row only calls `onItemClicked`; it never calls
                        // `onDismissRequest`, so the caller must close the dialog itself.
                        CountryUI(
                            countryItem,
                            { onItemClicked(countryItem) },
                            pickerCustomization.showFlag,
                            pickerCustomization.showCountryIso,
                            pickerCustomization.showCountryCode,
                            textStyle,
                            itemPadding
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CountryDialogPreview() {
    // Fills the dialog's available size with rounded corners, so the preview shows the full-height
    // list.
    val modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .clip(RoundedCornerShape(10.dp))

    CountryPickerDialog(
        modifier = modifier,
        onDismissRequest = { },
        onItemClicked = { },
        listOfCountry = Country.getAllCountries()
    )
}
