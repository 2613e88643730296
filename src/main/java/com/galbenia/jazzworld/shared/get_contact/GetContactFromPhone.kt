/*
 * Lets a Compose screen pick a device contact and get back its display name and a phone number.
 * The remembered launcher opens the system contact picker. On a result it queries the contact URI
 * and reads the name, then getPhoneNumber runs a second query on the phone table by that contact's
 * id. A cancelled pick, which gives a null URI, calls nothing, while a contact cursor with no row
 * yields two empty strings.
 */
package com.galbenia.jazzworld.shared.get_contact

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun contactPickerLauncher(
    onContactPicked: (String, String) -> Unit
): ManagedActivityResultLauncher<Void?, Uri?> {
    val context = LocalContext.current
    return rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri: Uri? ->
        uri?.let {
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(it, null, null, null, null)
            val (name, phoneNumber) = if (cursor != null && cursor.moveToFirst()) {
                val name: String = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val phoneNumber = getPhoneNumber(cursor, contentResolver)
                name to phoneNumber
            } else {
                "" to ""
            }
            // Closed only after getPhoneNumber, because that function still reads the _ID column
            // from this cursor.
            cursor?.close()
            onContactPicked(name, phoneNumber)
        }
    }
}

fun getPhoneNumber(cursor: Cursor?, contentResolver: ContentResolver): String {
    val id = cursor?.getColumnIndex(ContactsContract.Contacts._ID)?.let { cursor.getString(it) }
    val phoneCursor = contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        null,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
        null,
        null
    )
    var phoneNumber = ""
    phoneCursor?.apply {
        // Every phone row is read in turn, so a contact with several numbers returns the last one,
        // and a contact with none returns an empty string.
        while (moveToNext()) {
            phoneNumber = getString(getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        }
        // Closes only the phone cursor; the caller closes the contact cursor passed in.
        close()
    }
    return phoneNumber
}
