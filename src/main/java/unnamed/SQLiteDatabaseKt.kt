package unnamed

import android.database.sqlite.SQLiteDatabase

/**
 * Runs the given [body] in a transaction.
 *
 * The transaction is *committed* only if no Exception is thrown.  A transaction will be rolled back if any
 * exception is thrown in the [body] block.  This single Exception will be re-thrown.
 *
 * @param exclusive whether the transaction should be exclusive or not.
 */
inline fun <T> SQLiteDatabase.transaction(exclusive: Boolean = true, body: android.database.sqlite.SQLiteDatabase.() -> T): T {
    // Exclusive by default. A non-exclusive transaction still allows concurrent readers in WAL
    // mode.
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    try {
        val result = body()
        // This is reached only if body returns normally. A thrown exception skips it, so the
        // transaction rolls back.
        setTransactionSuccessful()
        return result
    } finally {
        // This runs on both paths, so the transaction is always closed before a result or
        // exception leaves.
        endTransaction()
    }
}
