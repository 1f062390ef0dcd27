package pool

/**
 * Synchronized pool of objects.
 *
 *
 * Note that it's crashing if you call [SynchronizedPool.release]
 * twice on the same instance.
 */
class SynchronizedPool(maxPoolSize: Int) : SimplePool(maxPoolSize) {

    /**
     * A private lock means outside code that locks on the pool object cannot block these calls.
     */
    private val lock: Any = Object()

    override fun release(instance: Any): Boolean {
        // The duplicate check and the insert run under one lock.
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
