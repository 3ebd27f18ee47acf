/*
 * Compose pieces for the country picker dialog: a header with a close button, a search field with
 * an optional clear button, and one clickable row per country. None of them holds state. The
 * caller supplies the text and flags, and receives each close, edit or click through a callback.
 * The caller therefore owns the query and decides what a pick does.
 */
package com.belbevo.ccpc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The dialog's header: [title] and a close action that calls [onDismiss]. */
@Composable
fun CountryHeaderDialog(title: String, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left over, which pushes the close button to the
        // row's right edge.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        IconButton(onClick = onDismiss) {
            // Tests find this button by the content description "Close".
            Icon(Icons.Default.Close, contentDescription = "Close")
        }
    }
}

/**
 * A single-line search field holding [value], which reports each edit through [onValueChange] and
 * shows [hint] while empty. With [showClearIcon], it offers a clear action while it holds text.
 */
@Composable
fun CountrySearch(
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    hint: String,
    showClearIcon: Boolean
) {
    // The field shows only the value it is passed, so the caller must store each edit and pass it
    // back, or typed text will not appear. The clear button appears only when it is enabled and
    // the field holds text. It sends "" through onValueChange, so clearing takes the same path as
    // typing and resets the caller's filter.
    OutlinedTextField(
        value,
        onValueChange,
        Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        textStyle = textStyle,
        placeholder = { Text(hint, style = textStyle) },
        trailingIcon = if (showClearIcon && value.isNotEmpty()) {
            { IconButton(onClick = { onValueChange("") }) { Icon(Icons.Default.Clear, "Clear") } }
        } else null,
        singleLine = true
    )
}

/**
 * A clickable row for [country] that calls [onClick]: the flag, the name, the ISO code and the
 * dialling code as the show flags say, with [itemPadding] dp around and between them.
 */
@Composable
fun CountryUI(
    country: Country,
    onClick: () -> Unit,
    showFlag: Boolean,
    showCountryIso: Boolean,
    showCountryCode: Boolean,
    textStyle: TextStyle,
    itemPadding: Int
) {
    // clickable comes before padding, so the padded margin also responds to taps. spacedBy adds
    // itemPadding only between children that are shown, so a hidden part leaves no gap.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(itemPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(itemPadding.dp)
    ) {
        if (showFlag) Text(country.flag, style = textStyle)
        // weight(1f) gives the name the free width, which keeps the ISO and dialling codes at the
        // right edge. A long name wraps rather than pushing them out of the row.
        Text(country.countryName, modifier = Modifier.weight(1f), style = textStyle)
        if (showCountryIso) Text(country.countryIso, style = textStyle)
        if (showCountryCode) Text(country.countryCode, style = textStyle)
    }
}
