package app.access;

/**
 * Joins address lines for display and map queries.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * Null or empty parts are left out; a null array gives an empty string.
     */
    public static String join(String[] parts, String separator) {

        StringBuilder builder = new StringBuilder();

        if (parts != null) {

            for (String part : parts) {

                if (part != null && !part.isEmpty()) {

                    if (builder.length() > 0) {
                        builder.append(separator);
                    }

                    builder.append(part);
                }
            }
        }

        return builder.toString();
    }
}
