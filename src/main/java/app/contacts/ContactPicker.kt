/*
 * Opens the system contact picker from a composable and reports the chosen contact's display name
 * and phone number. The launcher's result goes to handleContactResult, which reads the name from
 * the picked row and then, while that cursor is still open, calls readPhoneNumber to look the
 * contact's ID up in the phone table.
 */
package app.contacts

import android.content.ContentResolver
import android.content.Context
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
    onContactPicked: (name: String, phone: String) -> Unit
): ManagedActivityResultLauncher<Void?, Uri?> {
    val context = LocalContext.current

    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickContact(),
        onResult = { uri -> handleContactResult(context, onContactPicked, uri) }
    )
}

private fun handleContactResult(
    context: Context,
    onContactPicked: (String, String) -> Unit,
    uri: Uri?
) {
    // A null uri means the picker was cancelled, and then onContactPicked is not called.
    uri?.let { contactUri ->
        val contentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(contactUri, null, null, null, null)

        var contactName = ""
        var contactPhone = ""

        cursor?.use {
            if (it.moveToFirst()) {
                try {
                    val nameIndex = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    // If getString throws here, the phone number is never read and both values
                    // stay empty.
                    contactName = it.getString(nameIndex)

                    // This call must stay inside use, because readPhoneNumber reads _ID from this
                    // same cursor before it closes.
                    contactPhone = readPhoneNumber(it, contentResolver)
                } catch (error: Exception) {
                }
            }
        }

        // Runs even when a read failed, passing "" for each missing value.
        onContactPicked(contactName, contactPhone)
    }
}

// Returns the last phone number stored for the contact at the cursor's current row, or "" if none.
fun readPhoneNumber(cursor: Cursor?, contentResolver: ContentResolver): String {
    val idIndex = cursor?.getColumnIndex(ContactsContract.Contacts._ID)
    val contactId = idIndex?.let { cursor?.getString(it) }

    val phoneCursor = contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        null,
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = $contactId",
        null,
        null
    )

    var phone = ""

    phoneCursor?.let {
        // Each row overwrites phone, so for a contact with two numbers the second is returned.
        while (it.moveToNext()) {
            try {
                phone =
                    it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            } catch (_: Exception) {
            }
        }
        it.close()
    }
    return phone
}
