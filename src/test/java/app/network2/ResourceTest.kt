/*
 * Checks that Resource's success, error and loading factories set the status and data, and the
 * text toString gives for an error with a message.
 */
package app.network2

import org.junit.Assert.assertEquals
import org.junit.Test

/** Java observers switch on ResourceStatus.ordinal (0 success, 1 error, 2 loading). */
class ResourceTest {
    @Test
    fun factoriesSetTheStatusTheObserversSwitchOn() {
        val ok = Resource.success("x")
        assertEquals(ResourceStatus.SUCCESS, ok.status)
        assertEquals(0, ResourceStatus.ordinal(ok.status))
        assertEquals("x", ok.data)
        // An error with a null message still carries the error status.
        val failed = Resource.error<String>(null)
        assertEquals(1, ResourceStatus.ordinal(failed.status))
        assertEquals(2, ResourceStatus.ordinal(Resource.loading<String>().status))
        assertEquals("Resource(status=ERROR, data=null, message=no)", Resource.error<String>("no").toString())
    }
}
