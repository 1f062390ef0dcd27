package app.key

import app.ble.MobileKeyLabelParser
import com.assaabloy.mobilekeys.api.MobileKey
import keys.Key

/**
 * Turns a key found on the device into the app's Key: the door and room from its label, the card
 * number it was issued for.
 */
class KeyFactory {

    private val labelParser = MobileKeyLabelParser()

    fun fromMobileKey(mobileKey: MobileKey): Key =
        Key(labelParser.getDoorId(mobileKey), labelParser.getRoomNumber(mobileKey), labelParser.getCardNumberOrEmpty(mobileKey))
}
