/*
 * Holds the header values for a request as mutable properties with defaults, and lets an Android
 * Parcel carry them between components. writeToParcel writes the fields one after another, the
 * Parcel constructor reads them back in the same order, and CREATOR builds instances through that
 * constructor, so the write list and the read list must always match position for position.
 */
package com.galbenia.jazzworld.appmodels.requestheadermsa

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults are blank strings, with three exceptions: channel is "android", language is 1 and
 * usecaseid is 0. The last five properties default to null.
 */
data class RequestHeadersMSA(var appversion:String?="",
                             var buildid:String?="",
                             var channel:String?="android",
                             var csvsegmentid:String?="",
                             var customerid:String?="",
                             var deviceid:String?="",
                             var fcmid:String?="",
                             var isguest:Boolean=false,
                             var language:Int=1,
                             var msisdn:String?="",
                             var network:String?="",
                             var packageinfo:String?="",
                             var parentmsisdn:String?="",
                             var parentnetwork:String?="",
                             var parentpackageinfo:String?="",
                             var parenttype:String?="",
                             var segmentid:String?="",
                             var type:String?="",
                             var usecaseid:Int=0,
                             var dbssId: String?=null,
                             var token: String?=null,
                             var subtoken: String?=null ,
                             var hashedParent: String?= null,
                             var parentSegmentIds: String?= null
                             ) : Parcelable {
    /**
     * Values are read purely by position. If one property is added, dropped or moved on only one
     * side, every later value shifts into the wrong property, and a string read where an int was
     * written gives garbage. For isguest, any non-zero byte becomes true.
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
        parcel.readString()
    )

    /**
     * Writes 21 strings, one byte and two ints, in declaration order. The Parcel constructor must
     * read them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appversion)
        parcel.writeString(buildid)
        parcel.writeString(channel)
        parcel.writeString(csvsegmentid)
        parcel.writeString(customerid)
        parcel.writeString(deviceid)
        parcel.writeString(fcmid)
        // Parcel has no boolean writer used here, so true is stored as 1 and false as 0.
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
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, and naming the
     * companion CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<RequestHeadersMSA> {
        override fun createFromParcel(parcel: Parcel): RequestHeadersMSA {
            return RequestHeadersMSA(parcel)
        }

        /**
         * Returns an array of the requested size with every entry null, ready to be filled.
         */
        override fun newArray(size: Int): Array<RequestHeadersMSA?> {
            return arrayOfNulls(size)
        }
    }

}
