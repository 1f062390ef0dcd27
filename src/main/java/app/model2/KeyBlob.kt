/*
 * Holds a byte array and its kind, returning both as given through KeyHolder.
 */
package app.model2

open class KeyBlob(private val data: ByteArray, private val kind: KeyHolder.Kind) :
	KeyHolder {

	override fun getData(): ByteArray {
		return data
	}

	override fun getKind(): KeyHolder.Kind {
		return kind
	}
}
