/*
 * Carries the second-step screen's auth type and login through a Parcel, writing the type's
 * ordinal first and then the login string.
 */
package com.alnonor.android.feature.login.secondStep.entity

import android.os.Parcel
import android.os.Parcelable
import com.alnonor.core.services.authentication.entity.TwoStepAuthType

/**
 * What the second-step login screen needs: where the code was sent and the login it is for.
 */
data class TwoStepFragmentParams(val type: TwoStepAuthType, val loginData: String) : Parcelable {

    /**
     * Reads in the order they were written. The ordinal indexes TwoStepAuthType.values(), so
     * reordering that enum changes the decoded types. A null string becomes empty.
     */
    constructor(parcel: Parcel) : this(TwoStepAuthType.values()[parcel.readInt()], parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(loginData)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TwoStepFragmentParams> {
        override fun createFromParcel(parcel: Parcel) = TwoStepFragmentParams(parcel)

        override fun newArray(size: Int): Array<TwoStepFragmentParams?> = arrayOfNulls(size)
    }
}
