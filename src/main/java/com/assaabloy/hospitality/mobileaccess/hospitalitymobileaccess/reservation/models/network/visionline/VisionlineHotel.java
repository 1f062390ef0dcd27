/*
 * Holds a hotel as parsed from network JSON and converts it to the domain Hotel. The constructor
 * and the address and resource getters copy their lists, while getDeeplink returns the stored list
 * itself. mapVisionlineHotelToHotel hands most fields across as they are, but reduces resources to
 * a single logo filename through getHotelImageName. checkOut is not among the values passed to
 * Hotel.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline;

import com.google.gson.annotations.SerializedName;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;

import java.util.ArrayList;
import java.util.List;

public class VisionlineHotel {

    /**
     * Resource type that marks the hotel logo; equals is exact, so "Logo" would not match.
     */
    private static final String TYPE_LOGO = "logo";

    @SerializedName("address")
    private List<String> address;
    @SerializedName("resources")
    private List<Resource> resources;
    @SerializedName("phone")
    private String phone;
    @SerializedName("www")
    private String www;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("checkIn")
    private CheckIn checkIn;
    @SerializedName("checkOut")
    private String checkOut;
    @SerializedName("id")
    private String id;
    /**
     * Without SerializedName, Gson still maps this field under its own name, physicalCheckIn.
     */
    @Deprecated
    private boolean physicalCheckIn;
    @SerializedName("conversationsEnabled")
    private boolean conversationsEnabled;
    @SerializedName("deepLinks")
    private List<DeepLink> deeplink;

    /**
     * Each of address, resources and deeplink is copied into a new ArrayList, so passing null for
     * any of them throws NullPointerException.
     */
    public VisionlineHotel(List<String> address, List<Resource> resources, String phone, String www, String name, String email, CheckIn checkIn, String checkOut, String id, boolean physicalCheckIn, boolean conversationsEnabled, List<DeepLink> deeplink) {
        this.address = new ArrayList<>(address);
        this.resources = new ArrayList<>(resources);
        this.phone = phone;
        this.www = www;
        this.name = name;
        this.email = email;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.id = id;
        this.physicalCheckIn = physicalCheckIn;
        this.conversationsEnabled = conversationsEnabled;
        this.deeplink = new ArrayList<>(deeplink);
    }

    /**
     * Returns the filename of the first resource whose type is "logo". It returns null when the
     * list is null, is empty or holds no logo. A resource with a null type throws here.
     */
    private static String getHotelImageName(List<Resource> resources) {
        if (resources != null) {
            for (Resource resource : resources) {
                if (resource.getType().equals(TYPE_LOGO)) {
                    return resource.getFilename();
                }
            }
        }

        return null;
    }

    /**
     * The Hotel receives the logo filename in place of the full resource list.
     */
    public static Hotel mapVisionlineHotelToHotel(VisionlineHotel visionlineHotel) {
        return new Hotel(visionlineHotel.address,
                getHotelImageName(visionlineHotel.resources),
                visionlineHotel.phone,
                visionlineHotel.www,
                visionlineHotel.name,
                visionlineHotel.email,
                visionlineHotel.checkIn,
                visionlineHotel.id,
                visionlineHotel.physicalCheckIn,
                visionlineHotel.conversationsEnabled,
                visionlineHotel.deeplink);
    }

    /**
     * Returns a copy, so changes to the result don't reach this object.
     */
    public List<String> getAddress() {
        return new ArrayList<>(address);
    }

    public CheckIn getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    /**
     * Unlike getAddress and getResources, this returns the stored list, not a copy.
     */
    public List<DeepLink> getDeeplink() {
        return deeplink;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Deprecated
    public boolean getPhysicalCheckin() {
        return physicalCheckIn;
    }

    public List<Resource> getResources() {
        return new ArrayList<>(resources);
    }

    public String getWww() {
        return www;
    }
}
