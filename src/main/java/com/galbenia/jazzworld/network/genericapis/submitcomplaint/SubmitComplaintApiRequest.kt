/*
 * Holds the fields of a complaint submission request and lets the request travel through an
 * Android Parcel so it can be passed between components. The secondary constructor reads values
 * back in the same order that writeToParcel writes them, and CREATOR gives the platform that
 * constructor. Every field is nullable and defaults to null, so a request can be filled in piece
 * by piece.
 */
package com.galbenia.jazzworld.network.genericapis.submitcomplaint

import android.os.Parcel
import android.os.Parcelable

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * This is data api request class responsible for data required to perform submit complaint.
 */
data class SubmitComplaintApiRequest(var summary: String?=null,
                                     var area: String?=null,
                                     var offerType: String?=null,
                                     var detailedDescription: String?=null,
                                     var subArea: String?=null,
                                     var type: String?=null,
                                     var msisdn: String?=null,
                                     var taskCode: String?=null,
                                     var title: String?=null,
                                     var stepOneTitle: String?=null,
                                     var stepTwoTitle: String?=null,
                                     var stepThidTitle: String?=null,
                                     var stepForthTitle: String?=null,
                                     var requestHeaders: RequestHeadersMSA?=null,
                                     var requestConfig: String?=null,
                                     var timeStamp:String?=null,
                                     var requestString:String?=null,
                                     var mainTitle: String?=null) : Parcelable {
    /**
     * Reads eighteen values in the order writeToParcel writes them: thirteen strings, the headers,
     * then four strings. If one order changes and the other does not, every later field gets
     * shifted data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RequestHeadersMSA::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString accepts null, so fields that were never set come back as null after a round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(summary)
        parcel.writeString(area)
        parcel.writeString(offerType)
        parcel.writeString(detailedDescription)
        parcel.writeString(subArea)
        parcel.writeString(type)
        parcel.writeString(msisdn)
        parcel.writeString(taskCode)
        parcel.writeString(title)
        parcel.writeString(stepOneTitle)
        parcel.writeString(stepTwoTitle)
        parcel.writeString(stepThidTitle)
        parcel.writeString(stepForthTitle)
        // The headers sit in the fourteenth slot, where the constructor's readParcelable call
        // expects them.
        parcel.writeParcelable(requestHeaders, flags)
        parcel.writeString(requestConfig)
        parcel.writeString(timeStamp)
        parcel.writeString(requestString)
        parcel.writeString(mainTitle)
    }

    /**
     * Returning 0 means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, so this companion object
     * keeps that name.
     */
    companion object CREATOR : Parcelable.Creator<SubmitComplaintApiRequest> {
        override fun createFromParcel(parcel: Parcel): SubmitComplaintApiRequest {
            return SubmitComplaintApiRequest(parcel)
        }

        /**
         * The platform fills these null slots with rebuilt requests.
         */
        override fun newArray(size: Int): Array<SubmitComplaintApiRequest?> {
            return arrayOfNulls(size)
        }
    }

}
