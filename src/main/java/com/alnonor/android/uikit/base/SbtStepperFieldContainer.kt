package com.alnonor.android.uikit.base

/**
 * A field that tells when its input is done, as SbtStepper's value field does.
 */
interface SbtStepperFieldContainer {

    fun setOnFieldActionListener(listener: OnFieldActionListener)

    interface OnFieldActionListener {
        fun onFieldAction()
    }
}
