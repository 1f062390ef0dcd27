/*
 * Serialized form of an enum entries list that keeps only the enum class and rebuilds the list
 * from that class's current constants on deserialization.
 */
package enums

import java.io.Serializable

class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    private companion object {
        private const val serialVersionUID: Long = 0
    }

    private val enumClass: Class<E> = entries::class.java.componentType as Class<E>

    @Suppress("unused")
    private fun readResolve(): Any {
        val enumConstants: Array<E> = enumClass.enumConstants
        return enumEntries(enumConstants)
    }
}
