/*
 * Supplies AbstractRandomSource with a Random kept per thread by ThreadLocalRandomHolder.
 */
package app.random

import java.util.Random

public class ThreadLocalRandomSource : AbstractRandomSource() {
    private val threadLocal = ThreadLocalRandomHolder()

    public override fun random(): Random = threadLocal.get()
}
