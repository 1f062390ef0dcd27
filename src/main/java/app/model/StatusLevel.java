package app.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents status level.
 */
public enum StatusLevel {

    /**
     * Status OK.
     */
    GOOD(0),

    /**
     * Warning status.
     */
    WARNING(1),

    /**
     * Critical status.
     */
    CRITICAL(2),

    /**
     * Code that represents unknown status.
     */
    INVALID(-1);

    /**
     * Reverse lookup from byte code to constant, filled once when the enum class initialises. Byte
     * codes must stay unique, or a later constant replaces an earlier one.
     */
    private static final Map<Integer, StatusLevel> VALUE_KEY_MAP = new HashMap<>();

    static {

        for (StatusLevel keyStatus : values()) {
            VALUE_KEY_MAP.put(keyStatus.getByteCode(), keyStatus);
        }
    }

    private final int byteCode;

    StatusLevel(int byteCode) {

        this.byteCode = byteCode;
    }

    /**
     * Maps byte code to {@code StatusLevel} instance.
     *
     * @param byteCode byte code to be mapped.
     * @return mapped status level instance, or null if the code is not known.
     */
    public static StatusLevel fromByteCode(int byteCode) {

        // Unknown codes return null, not INVALID; only -1 maps to INVALID.
        return VALUE_KEY_MAP.get(byteCode);
    }

    private int getByteCode() {

        return byteCode;
    }
}
