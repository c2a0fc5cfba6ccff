package com.alnonor.core.services

import android.content.Context
import com.alnonor.core.services.storage.StorageSecurity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.KeyStoreEncryptionService
import unnamed.StorageServiceImpl

@RunWith(RobolectricTestRunner::class)
class StorageServiceTest {

    @Test
    fun valuesRoundTripPlainAndEncrypted() {
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        val storage = StorageServiceImpl(context.filesDir, KeyStoreEncryptionService())
        storage.initService("test_prefs", context).blockingAwait()

        storage.saveData("odds", "decimal", StorageSecurity.PLAIN)
        storage.saveData("pin", 1234L, StorageSecurity.ENCRYPTED)

        assertEquals("decimal", storage.getData("odds", String::class, StorageSecurity.PLAIN))
        assertEquals(1234L, storage.getData("pin", Long::class, StorageSecurity.ENCRYPTED))
        // Reads the raw entry from the preferences file named in initService. The encrypted value
        // must not be stored as the digits "1234".
        val stored = context.getSharedPreferences("test_prefs", Context.MODE_PRIVATE).getString("pin", null)
        assertNotEquals("1234", stored)
    }
}
