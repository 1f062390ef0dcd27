package app.model;

/**
 * Represents hotel brands.
 */
public enum HotelBrand {

    /**
     * BrandNames uses string codes, not these constants.
     */
    ICLUB,

    /**
     * Generic hotel brand.
     */
    GENERIC,

    SCANDIC

}
