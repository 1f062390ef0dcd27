/*
 * Static argument checks that throw IllegalArgumentException naming the argument, plus a toString
 * that maps null to null.
 */
package com.assaabloy.mobilekeys.api.util;

import java.util.List;

import strings.MessageFormatter;

public class InputValidator {
    private InputValidator() {
    }

    public static void validateNotNull(Object object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(MessageFormatter.format(name, " must not be null"));
        }
    }

    /**
     * A null list fails with NullPointerException from isEmpty, not IllegalArgumentException.
     */
    public static <T> void validateNotEmpty(List<T> object, String name) {
        if (object.isEmpty()) {
            throw new IllegalArgumentException(MessageFormatter.format(name, " must not be empty"));
        }
    }

    public static String nullSafeToString(Object object) {
        return object != null ? object.toString() : null;
    }
}
