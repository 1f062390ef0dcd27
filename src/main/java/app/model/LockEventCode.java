/*
 * Maps raw lock event integers to named constants through a lookup table that is filled once from
 * values() when the enum class initializes.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

public enum LockEventCode {

    GUEST_CARD(67),

    GUEST_ENTRANCE(73),

    GUEST_COMMON_ROOM(69),

    KEY_BLOCKED_BY_DND(43),

    COMMAND_NOT_VALID(26),

    COUNTER_VALUE_LOW(20),

    PASSAGE_REVOKED(40),

    OTHER(0),

    INVALID(-1);

    private static final Map<Integer, LockEventCode> VALUE_KEY_MAP = new HashMap<>();

    static {

        for (LockEventCode code : values()) {
            VALUE_KEY_MAP.put(code.getByteCode(), code);
        }
    }

    private final int byteCode;

    LockEventCode(int byteCode) {

        this.byteCode = byteCode;
    }

    public static LockEventCode fromByteCode(int byteCode) {

        // Returns null for any integer not listed, such as 68; OTHER is returned only for 0 and
        // INVALID only for -1.
        return VALUE_KEY_MAP.get(byteCode);
    }

    private int getByteCode() {

        return byteCode;
    }
}
