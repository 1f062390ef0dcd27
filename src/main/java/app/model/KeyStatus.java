package app.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents key status byte code.
 */
public enum KeyStatus {

    GUEST_KEY(1),

    STAFF_KEY(16),

    SPECIAL_KEY(32),

    KEY_OVERRIDEN(64),

    /**
     * Values 64 to 78 are consecutive; a new constant must use an unused value.
     */
    KEY_NOT_VALID(65),

    KEY_EXPIRED(66),

    KEY_CANCELLED(67),

    KEY_GROUP_BLOCKED(68),

    WRONG_ROOM(69),

    WRONG_HOTEL(70),

    KEY_NOT_VALID_AT_TIME(71),

    KEY_BLOCKED_BY_DEAD_BOLT(72),

    KEY_BLOCKED_BY_PRIVACY(73),

    KEY_BLOCKED_BY_BATTERY(74),

    KEY_BLOCKED_BY_ANTI_PASSBACK(75),

    KEY_REFUSED_AS_DOOR_NOT_LOCKED(76),

    KEY_REFUSED_BY_WRONG_PIN(77),

    KEY_BLOCKED_BY_ACCESS_RULES(78),

    /**
     * Code that represents unknown key status.
     */
    OTHER(0),

    /**
     * Code that represents unknown status.
     */
    INVALID(-1);

    /**
     * Filled in the static block once all constants exist. Each byte code must be unique, because
     * put replaces an earlier constant that has the same code.
     */
    private static final Map<Integer, KeyStatus> VALUE_KEY_MAP = new HashMap<>();

    static {

        for (KeyStatus keyStatus : values()) {
            VALUE_KEY_MAP.put(keyStatus.getByteCode(), keyStatus);
        }
    }

    private final int byteCode;

    KeyStatus(int byteCode) {

        this.byteCode = byteCode;
    }

    /**
     * Maps byte code to {@code KeyStatus} instance.
     *
     * @param byteCode byte code to be mapped.
     * @return mapped key status instance, or null if the code is not known.
     */
    public static KeyStatus fromByteCode(int byteCode) {

        // Codes absent from the enum, such as 2, return null rather than OTHER or INVALID; callers
        // must check for null.
        return VALUE_KEY_MAP.get(byteCode);
    }

    private int getByteCode() {

        return byteCode;
    }
}
