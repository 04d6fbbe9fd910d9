/*
 * Checks the exact JSON that Moshi's reflective Kotlin adapter writes for an account-deletion
 * request, which pins both the key names and their order.
 */
package com.mirara.models.datamodels

import com.mirara.models.datamodels.delete.DeleteRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** Account deletion sends its body with the backend's PascalCase keys. */
class DeleteRequestJsonTest {
    @Test
    fun deletionBodyUsesTheBackendKeys() {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val json = moshi.adapter(DeleteRequest::class.java).toJson(DeleteRequest("moving", 2, "secret1"))
        // The whole string is compared, so a renamed key, a reordered property or any change in
        // spacing fails the test.
        assertEquals("{\"Comment\":\"moving\",\"DeletionReason\":2,\"Password\":\"secret1\"}", json)
    }
}
