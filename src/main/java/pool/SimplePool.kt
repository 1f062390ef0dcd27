/*
 * Keeps up to maxPoolSize released objects in a fixed array used as a stack, so acquire hands back
 * the most recently released instance first, and null when empty; it takes no lock of its own.
 */
package pool

import androidx.core.util.Pools

/**
 * Simple (non-synchronized) pool of objects.
 *
 *
 * Note that it's crashing if you call [SimplePool.release]
 * twice on the same instance.
 */
open class SimplePool(maxPoolSize: Int) : Pools.Pool<Any> {
    private val pool: Array<Any?>

    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    override fun release(instance: Any): Boolean {
		// Identity scan over the filled slots, costing O(size) per release; releasing an instance
		// that is already pooled throws.
		if( containsInstance(instance) )
			throw IllegalStateException("Already in the pool!")

        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    private fun containsInstance(instance: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex]
            // Clearing the slot stops the array from keeping the handed-out object reachable.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }
}
