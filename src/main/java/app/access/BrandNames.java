/*
 * Maps a brand code to the name shown to users through a single static lookup, where matching is
 * exact and case-sensitive.
 */
package app.access;

/**
 * Mapping between brand codes and user-facing names (display names).
 */
public abstract class BrandNames {

    public static String displayNameFor(String brandCode) {
        // Switching on a null code throws NullPointerException, so callers must pass a non-null
        // code.
        switch (brandCode) {
            case "AAHMA":
                return "Hospitality Mobile Access";
            case "GENERIC":
                return "Example Living";
            case "AAHMA-ICLUB":
                return "Example Inn Pass";
            case "AAHMA-SCANDIC":
                return "Example Grand Pass";
            case "AALSS":
                return "Mobile Access for Logistics";
            case "DESERT-PALM":
                return "Example Resort";
            case "URBAN-CREATION":
                return "Example Lofts";
            // Any code not listed, including a lowercase variant of a listed one, yields
            // "Generic".
            default:
                return "Generic";
        }
    }

}
