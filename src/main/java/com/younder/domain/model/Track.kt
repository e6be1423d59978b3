/*
 * A track parcels only its title: writeToParcel writes that one string, and CREATOR reads it back
 * in the same order.
 */
package com.younder.domain.model

import android.os.Parcel
import android.os.Parcelable

class Track(val title: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Track> {
            override fun createFromParcel(source: Parcel) = Track(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<Track>(size)
        }
    }
}
