/*
 * Checks how MobileKeyLabelParser splits a key's label at "|" into credential id, lock service
 * code, room number and door id; "CRED-2|7|204|205" gives CRED-2, 7, 204 and 205. It also checks
 * how findMatchingKey picks the key for a reservation under two issuing systems.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.mobilekeys.api.MobileKey;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Key labels give the scan codes and doors; keys are matched to reservations by card number or identifier. */
public class MobileKeyLabelParserTest {

    private final MobileKeyLabelParser parser = new MobileKeyLabelParser();

    @Test
    public void labelFieldsAndMissingFieldsComeBackEmpty() {
        MobileKey key = new MobileKey("CRED-2|7|204|205", "HB-1001", "ab");
        assertEquals("CRED-2", parser.getCredentialId(key));
        assertEquals("7", parser.getLockServiceCode(key));
        assertEquals("204", parser.getRoomNumber(key));
        assertEquals("205", parser.getDoorId(key));

        // "C1|100" has only two fields, so room and door come back as empty strings. A null label
        // gives an empty lock service code rather than an exception.
        MobileKey shortLabel = new MobileKey("C1|100", "X", "ab");
        assertEquals("", parser.getRoomNumber(shortLabel));
        assertEquals("", parser.getDoorId(shortLabel));
        assertEquals("", parser.getLockServiceCode(new MobileKey(null, "X", "ab")));
    }

    @Test
    public void vostioMatchesOnIdentifierIgnoringCaseOthersOnCardNumber() {
        MobileKey first = new MobileKey("C1|7|204|204", "HB-1001", "f84c44c9f8e274c3");
        MobileKey second = new MobileKey("C2|7|205|205", "HB-1002", "0011223344556677");
        ArrayList<MobileKey> keys = new ArrayList<>(Arrays.asList(first, second));

        // In the first assertion the card number is ignored: HB-1001 still yields the second key
        // because its identifier matches, regardless of case. In the second, the identifier is
        // ignored and HB-1002 selects the second key.
        assertSame(second, parser.findMatchingKey("HB-1001", "0011223344556677".toUpperCase(), KeyIssuingSystem.VOSTIO, keys));
        assertSame(second, parser.findMatchingKey("HB-1002", "f84c44c9f8e274c3", KeyIssuingSystem.VISIONLINE, keys));
        assertNull(parser.findMatchingKey("HB-9999", null, KeyIssuingSystem.VISIONLINE, keys));
        assertNull(parser.findMatchingKey("HB-1001", "ffff", KeyIssuingSystem.VOSTIO, keys));
    }
}
