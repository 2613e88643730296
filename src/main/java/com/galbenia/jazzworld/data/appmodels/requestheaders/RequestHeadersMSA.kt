/*
 * Holds the header values sent with a request, as a data class that kotlinx.serialization can
 * encode and that Android can pass through a Parcel. Every field is mutable and has a default, so
 * a caller can build an instance with only some values and fill the rest later. writeToParcel and
 * the Parcel constructor must list the fields in the same order for a round trip to work.
 */
package com.galbenia.jazzworld.data.appmodels.requestheaders

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RequestHeadersMSA(
    var appversion: String? = "",
    var buildid: String? = "",
    var channel: String? = "android",
    var csvsegmentid: String? = "",
    var customerid: String? = "",
    var deviceid: String? = "",
    var fcmid: String? = "",
    var isguest: Boolean = false,
    var language: Int = 1,
    var msisdn: String? = "",
    var network: String? = "",
    var packageinfo: String? = "",
    var parentmsisdn: String? = "",
    var parentnetwork: String? = "",
    var parentpackageinfo: String? = "",
    var parenttype: String? = "",
    var segmentid: String? = "",
    var type: String? = "",
    var usecaseid: Int = 0,
    var dbssId:String? = null,
    var token:String? = null,
    var subtoken:String? = null,
    var hashedParent: String? = null,
    var parentSegmentIds: String? = null
): Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. Adding or moving a field
     * on only one side shifts every later value into the wrong field, or into a field of the wrong
     * type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    /**
     * writeString also accepts null, so the nullable fields such as token come back as null rather
     * than as an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appversion)
        parcel.writeString(buildid)
        parcel.writeString(channel)
        parcel.writeString(csvsegmentid)
        parcel.writeString(customerid)
        parcel.writeString(deviceid)
        parcel.writeString(fcmid)
        // The Boolean is stored as a byte. For example, true is written as 1 and read back as true
        // because 1 != 0.
        parcel.writeByte(if (isguest) 1 else 0)
        parcel.writeInt(language)
        parcel.writeString(msisdn)
        parcel.writeString(network)
        parcel.writeString(packageinfo)
        parcel.writeString(parentmsisdn)
        parcel.writeString(parentnetwork)
        parcel.writeString(parentpackageinfo)
        parcel.writeString(parenttype)
        parcel.writeString(segmentid)
        parcel.writeString(type)
        parcel.writeInt(usecaseid)
        parcel.writeString(dbssId)
        parcel.writeString(token)
        parcel.writeString(subtoken)
        parcel.writeString(hashedParent)
        parcel.writeString(parentSegmentIds)

    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcel factory through a static field named CREATOR, which is why the
     * companion object has that name.
     */
    companion object CREATOR : Parcelable.Creator<RequestHeadersMSA> {
        override fun createFromParcel(parcel: Parcel): RequestHeadersMSA {
            return RequestHeadersMSA(parcel)
        }

        /**
         * Gives the Parcel framework an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<RequestHeadersMSA?> {
            return arrayOfNulls(size)
        }
    }
}
