package com.alnonor.android.uikit.composite.selections

/**
 * How selections are laid out: MATRIX cells side by side, ROW and TABLE one under another.
 */
enum class SelectionsFormat {
    MATRIX, ROW, TABLE;

    companion object {
        /** European cards show their selections side by side. */
        val EUROPEAN = MATRIX
        /** Outright cards list their selections as a table. */
        val OUTRIGHT = TABLE
    }
}
