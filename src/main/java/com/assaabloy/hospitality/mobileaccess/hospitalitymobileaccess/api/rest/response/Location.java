/*
 * Holds the address and map link of an access point. Gson reads them from JSON through the
 * serialized names, and screens pass them to each other as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where an access point is: a readable address and an optional map link. Parcelable, so it can be
 * passed to the location sheet in its arguments.
 */
public class Location implements Parcelable {

    /**
     * These are the JSON key names; renaming the Java fields does not change what Gson reads.
     */
    @SerializedName("address")
    private final String address;
    @SerializedName("mapLink")
    private final String mapLink;

    public Location(final String address, final String mapLink) {
        this.address = address;
        this.mapLink = mapLink;
    }

    /**
     * Reads in the order writeToParcel writes, address then mapLink. Reading in the other order
     * would put the map link in the address.
     */
    protected Location(Parcel in) {
        address = in.readString();
        mapLink = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild a Location from a Parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getMapLink() {
        return mapLink;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(mapLink);
    }
}
