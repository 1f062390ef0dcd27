/*
 * Adapts a plain function to a_2: `a` hands each CorruptionException to that function and returns
 * its result.
 */
package app.datastore.corruption

import L.a_2
import androidx.datastore.core.CorruptionException

public class CorruptionHandlerAdapter<T>(
    private val produceNewData: (CorruptionException) -> T,
) : a_2<T> {
    override suspend fun a(exception: CorruptionException): T {
        return produceNewData.invoke(exception)
    }
}
