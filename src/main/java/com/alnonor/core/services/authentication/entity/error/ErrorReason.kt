/*
 * Models authentication failure reasons as a sealed Parcelable hierarchy so they can be passed
 * through Android parcels. Each subclass writes its fields in a fixed order, and its parcel
 * constructor reads them back in that same order; its CREATOR companion calls that constructor.
 * Enum fields travel as ordinals, so the writing and reading sides must share the same enum
 * constant order. String fields read back as empty when the parcel holds null.
 */
package com.alnonor.core.services.authentication.entity.error

import android.os.Parcel
import android.os.Parcelable
import com.alnonor.core.services.authentication.entity.TwoStepAuthType

sealed class ErrorReason : Parcelable {

    class Fatal(val fatalType: FatalType) : ErrorReason() {
        /**
         * Reads the ordinal written by writeToParcel, so an int 2 becomes FatalType.values()[2];
         * an index outside the enum throws.
         */
        constructor(parcel: Parcel) : this(FatalType.values()[parcel.readInt()])

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fatalType.ordinal)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the platform finds it as the static field that rebuilds a Fatal from a
         * parcel.
         */
        companion object CREATOR : Parcelable.Creator<Fatal> {
            override fun createFromParcel(parcel: Parcel): Fatal {
                return Fatal(parcel)
            }

            override fun newArray(size: Int): Array<Fatal?> {
                return arrayOfNulls(size)
            }
        }
    }

    class AdditionalFieldsRequired(val fatalType: FatalType,
                                   val requiredTypeList: List<RequiredType>) : ErrorReason() {

        /**
         * Reads the fatal ordinal first, then the required-type array. A null array gives an empty
         * list, and entries equal to -1 are dropped, so [0, -1, 2] becomes the constants at
         * ordinals 0 and 2.
         */
        constructor(parcel: Parcel) : this(
                FatalType.values()[parcel.readInt()],
                (parcel.createIntArray() ?: IntArray(0)).filter { it != -1 }.map { RequiredType.values()[it] }
        )

        /**
         * Writes nothing when given a null parcel; otherwise the field order must match the parcel
         * constructor above.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.run {
                writeInt(fatalType.ordinal)
                writeIntArray(requiredTypeList.map { it.ordinal }.toIntArray())
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdditionalFieldsRequired> {
            override fun createFromParcel(parcel: Parcel): AdditionalFieldsRequired {
                return AdditionalFieldsRequired(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalFieldsRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TwoStepAuth(val authType: TwoStepAuthType) : ErrorReason() {
        /**
         * Rebuilds the two-step type from the ordinal that writeToParcel stores.
         */
        constructor(parcel: Parcel) : this(
                TwoStepAuthType.values()[parcel.readInt()]
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(authType.ordinal)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TwoStepAuth> {
            override fun createFromParcel(parcel: Parcel): TwoStepAuth {
                return TwoStepAuth(parcel)
            }

            override fun newArray(size: Int): Array<TwoStepAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TcRequired(val tcToken: String) : ErrorReason() {
        /**
         * A null string in the parcel becomes an empty token rather than failing the non-null
         * parameter.
         */
        constructor(parcel: Parcel) : this(parcel.readString().orEmpty())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tcToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TcRequired> {
            override fun createFromParcel(parcel: Parcel): TcRequired {
                return TcRequired(parcel)
            }

            override fun newArray(size: Int): Array<TcRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    class CiamRequired(val data: String) : ErrorReason() {
        /**
         * Follows the same null-to-empty rule as TcRequired.
         */
        constructor(parcel: Parcel) : this(parcel.readString().orEmpty())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CiamRequired> {
            override fun createFromParcel(parcel: Parcel): CiamRequired {
                return CiamRequired(parcel)
            }

            override fun newArray(size: Int): Array<CiamRequired?> {
                return arrayOfNulls(size)
            }
        }
    }
}
