/*
 * Backs AbstractRandomSource with ThreadLocalRandom.current(), the calling thread's own generator,
 * so no instance is shared across threads.
 */
package app.random.concurrent

import app.random.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ConcurrentRandomSource : AbstractRandomSource() {
    public override fun random(): Random = ThreadLocalRandom.current()
}
