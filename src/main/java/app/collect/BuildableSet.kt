/*
 * A mutable set that hands storage and every operation to a BackingMap, using only its keys.
 * Callers fill it and then call build, after which the backing map's mutability check makes
 * changes fail. While it is still being built, the set refuses Java serialization.
 */
package app.collect

import java.io.NotSerializableException
import java.io.Serializable

class BuildableSet<E>
internal constructor(
    private val backing: BackingMap<E, *>
) : AbstractMutableSet<E>(), Serializable {
    constructor() : this(BackingMap<E, Any>())

    constructor(expectedSize: Int) : this(BackingMap<E, Any>(expectedSize))

    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        // Java serialization calls writeReplace and writes a SerializedSet in place of this set,
        // so a set that is not yet built is rejected here.
        if (backing.isBuilding) {
            throw NotSerializableException("The set cannot be serialized while it is being built.")
        }
        return SerializedSet(this, 1)
    }

    override fun add(element: E): Boolean =
        backing.addKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        // Checking first means a built set rejects the call even when elements is empty and super
        // would call no add.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() =
        backing.clear()

    override fun contains(element: E): Boolean =
        backing.containsKey(element)

    fun build() : Set<E> {
        backing.build()
        // A built set with no elements is swapped for the shared EMPTY instance.
        return when {
            size > 0 -> this
            else -> EMPTY as Set<E>
        }
    }

    companion object {
        private val EMPTY = BuildableSet<Any>(BackingMap.empty<Any, Any>())
    }

    override fun isEmpty(): Boolean =
        backing.isEmpty()

    override fun iterator(): MutableIterator<E> =
        backing.keysIterator()

    override fun remove(element: E): Boolean =
        backing.removeKey(element)

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override val size
        get() = backing.size
}
