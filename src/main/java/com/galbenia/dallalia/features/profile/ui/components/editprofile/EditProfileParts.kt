package com.galbenia.dallalia.features.profile.ui.components.editprofile

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomTextField
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/** Back arrow and the screen's title. */
@Composable
fun EditProfileTopBar(onBack: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onBack, modifier = Modifier.size(24.dp)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_top_bar_navigate_up), tint = Color.navIconColor)
        }
        Text(
            text = stringResource(R.string.edit_profile),
            style = dallaLiaTypography.labelSmall.copy(color = Color.textColor, fontSize = 14.sp, fontWeight = FontWeight.W600),
        )
        Spacer(Modifier.size(24.dp))
    }
}

/** The cover photo: a newly picked image previews in place of the current one; a tap picks another. */
@Composable
fun BannerSection(currentBanner: String?, pendingUri: Uri?, onTap: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier.fillMaxWidth().height(120.dp).clip(shape).background(Color.placeholderText, shape).clickable(onClick = onTap),
        contentAlignment = Alignment.Center,
    ) {
        val source: Any? = pendingUri ?: currentBanner?.takeIf { it.isNotBlank() }
        if (source != null) {
            Image(
                painter = rememberAsyncImagePainter(source),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(120.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/** A read-only field showing the chosen gender; a tap opens the list. Reports the lower-case key. */
@Composable
fun GenderDropdown(selectedGender: String, onGenderSelected: (String) -> Unit, modifier: Modifier = Modifier) {
    var expanded by remember { mutableStateOf(false) }
    val options = listOf("male" to stringResource(R.string.male), "female" to stringResource(R.string.female))
    Box(modifier = modifier.fillMaxWidth().clickable { expanded = true }) {
        CustomTextField(
            value = selectedGender,
            onValueChange = { },
            label = stringResource(R.string.gender),
            placeholder = stringResource(R.string.select_gender),
            enabled = false,
            trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = Color.navIconColor) },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { (key, label) ->
                DropdownMenuItem(text = { Text(label) }, onClick = {
                    expanded = false
                    onGenderSelected(key)
                })
            }
        }
    }
}

/**
 * The stored date of birth as the form shows and edits it, MM/dd/yyyy. An ISO date (yyyy-MM-dd,
 * with or without a time after it) is turned round; anything else is shown as it is.
 */
fun formatDobForDisplay(dob: String?): String {
    if (dob.isNullOrBlank()) return ""
    val iso = Regex("""^(\d{4})-(\d{2})-(\d{2})""").find(dob) ?: return dob
    val (y, m, d) = iso.destructured
    return "$m/$d/$y"
}
