/*
 * Reads fields out of a MobileKey's pipe-separated label by fixed position, and matches keys
 * against a serial number or hex identifier. Each getter returns "" rather than null for a null
 * key, a null label or a missing field. findMatchingKey picks its comparison from the key issuing
 * system and returns the first match in list order.
 */
package app.ble

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem
import com.assaabloy.mobilekeys.api.MobileKey
import java.io.Serializable

class MobileKeyLabelParser : Serializable {
  enum class LabelField(val index: Int) {
    CREDENTIAL_ID(0),
    LOCK_SERVICE_CODE(1),
    ROOM_NUMBER(2),
    DOOR_ID(3)
  }

  /**
   * Empty fields in the middle are kept, but trailing empty fields are dropped. For "a|b||", split
   * gives [a, b, "", ""], which trims to [a, b]; ROOM_NUMBER at index 2 is out of range and yields
   * "". For "a||c", LOCK_SERVICE_CODE yields "".
   */
  private fun extractLabelField(label: String?, field: LabelField): String {
    if (label == null) {
      return ""
    }
    // Split on pipe and drop empty strings at the end
    val labelFields = Regex("\\|")
      .split(label)
      .dropLastWhile { it.isEmpty() }
    return if (labelFields.size > field.index) labelFields[field.index] else ""
  }

  private val serialVersionUID = 1L

  fun getCredentialId(key: MobileKey?): String {
    return if (key == null) "" else extractLabelField(key.getLabel(), LabelField.CREDENTIAL_ID)
  }

  fun getDoorId(key: MobileKey?): String {
    return if (key == null) "" else extractLabelField(key.label, LabelField.DOOR_ID)
  }

  fun getLockServiceCode(key: MobileKey?): String {
    return if (key == null) "" else extractLabelField(key.label, LabelField.LOCK_SERVICE_CODE)
  }

  /**
   * For VOSTIO, the hex identifier is compared ignoring case. For any other system, including
   * null, the card number is compared exactly. Null keys map to "", which never equals a null
   * target.
   */
  fun findMatchingKey(serialNumber: String?, hexIdentifier: String?, keyIssuingSystem: KeyIssuingSystem?, lorvoTor: MutableList<MobileKey?>): MobileKey? {
    for (key in lorvoTor) {
      if (keyIssuingSystem == KeyIssuingSystem.VOSTIO) {
        if (getIdentifierHex(key).equals(hexIdentifier, ignoreCase = true)) {
          return key
        }
      } else {
        if (getCardNumberOrEmpty(key) == serialNumber) {
          return key
        }
      }
    }
    return null
  }

  fun getCardNumberOrEmpty(key: MobileKey?): String {
    if (key == null) {
      return ""
    }
    val cardNumber: String? = key.getCardNumber()
    return cardNumber ?: ""
  }

  fun getRoomNumber(key: MobileKey?): String {
    return if (key == null) "" else extractLabelField(key.label, LabelField.ROOM_NUMBER)
  }

  fun getIdentifierHex(key: MobileKey?): String {
    if (key == null) {
      return ""
    }
    val hex = key.getIdentifier().oid().dataAsHex()
    return hex?:""
  }
}
