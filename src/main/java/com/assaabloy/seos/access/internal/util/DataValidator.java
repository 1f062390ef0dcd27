/*
 * Static argument checks that return silently when a byte array, string, number, collection or map
 * meets a size, range, membership, prefix/suffix or null rule, and otherwise throw
 * IllegalArgumentException with a message built from the caller's label. The byte-array length and
 * notEmpty checks run notNull first, so a null array gives "is required" instead of a
 * NullPointerException.
 */
package com.assaabloy.seos.access.internal.util;

import java.util.Collection;
import java.util.Map;

public final class DataValidator {

    private DataValidator() {
    }

    /**
     * Both bounds are inclusive: with min 8 and max 16, a 16-byte array passes and a 17-byte array
     * throws.
     */
    public static void length(final byte[] data, final int minLengthInBytes, final int maxLengthInBytes, final String name) {
        notNull(data, name);
        if (data.length > maxLengthInBytes || data.length < minLengthInBytes) {
            throw new IllegalArgumentException(name + " must be between " + minLengthInBytes + " and " + maxLengthInBytes + " bytes");
        }
    }

    /**
     * Passes only when the length equals the required length exactly.
     */
    public static void length(final byte[] data, final int requiredLengthInBytes, final String name) {
        notNull(data, name);
        if (data.length != requiredLengthInBytes) {
            throw new IllegalArgumentException(name + " must be " + requiredLengthInBytes + " bytes");
        }
    }

    public static void notEmpty(final byte[] data, final String name) {
        notNull(data, name);
        if (data.length == 0) {
            throw new IllegalArgumentException(name + " is empty");
        }
    }

    /**
     * Null and "" are rejected alike, but whitespace such as " " passes because only the length is
     * tested.
     */
    public static void notEmpty(final String data, final String name) {
        if (data == null || data.isEmpty()) {
            throw new IllegalArgumentException(name + " is empty");
        }
    }

    /**
     * Inclusive range, so between(5, 1, 5, name) passes and 6 throws.
     */
    public static void between(final int value, final int min, final int max, final String name) {
        if (value < min || value > max) {
            throw new IllegalArgumentException(name + " must be between " + min + " and " + max + ", got value: " + value);
        }
    }

    /**
     * The collection is not null-checked, so a null collection throws NullPointerException.
     */
    public static void contains(final Collection<?> collection, final Object value, final String name) {
        if (!collection.contains(value)) {
            throw new IllegalArgumentException(name + " is missing required value " + value);
        }
    }

    /**
     * Stops at the first missing value; an empty values collection always passes.
     */
    public static void containsAll(final Collection<?> collection, final Collection<?> values, final String name) {
        for (Object value : values) {
            contains(collection, value, name);
        }
    }

    /**
     * The message reports the key label rather than the looked-up value.
     */
    public static <T> void containsKey(final Map<T, ?> collection, final T value, final String name, final String key) {
        if (!collection.containsKey(value)) {
            throw new IllegalArgumentException(name + " is missing required value " + key);
        }
    }

    /**
     * Compares backwards from the last byte: for data {1,2,3} and match {2,3}, i=1 checks data[2]
     * against match[1]. Data shorter than match indexes out of bounds, and an empty match always
     * passes.
     */
    public static void endsWith(final byte[] data, final byte[] match, final String name) {
        for (int i = 1; i <= match.length; i++) {
            if (data[data.length - i] != match[match.length - i]) {
                throw new IllegalArgumentException(name + " data invalid");
            }
        }
    }

    public static void isNull(final Object object, final String name) {
        if (object != null) {
            throw new IllegalArgumentException(name + " must not be set");
        }
    }

    /**
     * Zero passes; only values below zero throw.
     */
    public static void notNegative(final long value, final String name) {
        if (value < 0L) {
            throw new IllegalArgumentException(name + " must be a positive number");
        }
    }

    public static void notNull(final Object object, final String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " is required");
        }
    }

    /**
     * If either collection is null, the check is skipped.
     */
    public static void ofEqualSize(final Collection<?> collection, final Collection<?> sibling, final String name, final String siblingName) {
        if (collection != null && sibling != null && collection.size() != sibling.size()) {
            throw new IllegalArgumentException(name + " must be of equal size as " + siblingName + " (" + sibling.size() + "), got value: " + collection.size());
        }
    }

    /**
     * Byte-by-byte prefix check with the same precondition that data is at least as long as match.
     */
    public static void startsWith(final byte[] data, final byte[] match, final String name) {
        for (int i = 0; i < match.length; i++) {
            if (data[i] != match[i]) {
                throw new IllegalArgumentException(name + " data invalid");
            }
        }
    }

    /**
     * Runs notEmpty first, so null or "" throws "is empty" even when the minimum is 0; the length
     * counts UTF-16 chars.
     */
    public static void validateLength(final String value, final int minLengthInChars, final int maxLengthInChars, final String name) {
        notEmpty(value, name);
        if (value.length() > maxLengthInChars || value.length() < minLengthInChars) {
            throw new IllegalArgumentException(name + " must be between " + minLengthInChars + " and " + maxLengthInChars + " characters");
        }
    }

    /**
     * Throws on the first element missing from the container.
     */
    public <T> void elementsInCollection(final Collection<T> elements, final Collection<T> container, final String name) {
        for (T element : elements) {
            inCollection(element, container, name);
        }
    }

    /**
     * The message lists every valid value through the container's toString.
     */
    public <T> void inCollection(final T element, final Collection<T> container, final String name) {
        if (!container.contains(element)) {
            throw new IllegalArgumentException(name + " is invalid. Valid values are " + container.toString());
        }
    }
}
