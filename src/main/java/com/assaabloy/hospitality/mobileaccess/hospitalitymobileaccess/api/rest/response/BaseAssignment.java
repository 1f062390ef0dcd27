/*
 * Holds one assignment's dates, ids, hotel, access lists and key state, with helpers that derive
 * the hotel image path and whether check-in is open. Both lists are copied on the way in and on
 * every read, so callers cannot change the stored lists. Check-in timing comes from the start date
 * minus the hotel's lead time.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseAssignment {

    private final DateTime endDate;
    private final String guestId;
    private final Hotel hotel;
    private final List<String> commonAccess;
    private final DateTime startDate;
    private final String id;
    private final String credentialId;
    private final List<String> accessPoints;
    private final String keyState;

    private static final String HOTEL_RESOURCE_PATH = "hotel/{hotelId}/resource/{filename}";

    public BaseAssignment(final DateTime startDate, final DateTime endDate, final String guestId, final String id,
                          final Hotel hotel, final String credentialId, final List<String> commonAccess,
                          final List<String> accessPoints, final String keyState) {
        this.guestId = guestId;
        this.hotel = hotel;
        this.credentialId = credentialId;
        // Copying throws NullPointerException for a null list, so both lists are required.
        this.commonAccess = new ArrayList<>(commonAccess);
        this.keyState = keyState;
        this.startDate = startDate;
        this.endDate = endDate;
        this.accessPoints = new ArrayList<>(accessPoints);
        this.id = id;
    }

    public List<String> getAccessPoints() {
        return new ArrayList<>(accessPoints);
    }

    public List<String> getCommonAccess() {
        return new ArrayList<>(commonAccess);
    }

    public ArrayList<String> getCommonAccessList() {
        return new ArrayList<>(commonAccess);
    }

    public String getCredentialId() {
        return credentialId;
    }

    private DateTime getCheckInOpened() {
        // The lead time is subtracted as milliseconds: a 15:00 start with 7,200,000 ms gives
        // 13:00; hotel and startDate must be non-null.
        return new DateTime(startDate.getMillis() - hotel.getTimeBeforeCheckInOpens());
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getGuestId() {
        return guestId;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public String getHotelImagePath() {
        // Example: id h1 and image a.png give hotel/h1/resource/a.png; any missing part returns an
        // empty string.
        if (hotel == null || hotel.getId() == null || hotel.getImageName() == null) {
            return "";
        }
        return HOTEL_RESOURCE_PATH
                .replace("{hotelId}", hotel.getId())
                .replace("{filename}", hotel.getImageName());
    }

    public long getHoursUntilCheckInOpens() {
        // Converts the hotel's fixed lead time with truncation, so 5,400,000 ms gives 1; it does
        // not count down from now.
        return TimeUnit.MILLISECONDS.toHours(hotel.getTimeBeforeCheckInOpens());
    }

    public String getId() {
        return id;
    }

    public String getKeyState() {
        return keyState;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public boolean isAllowedToCheckIn() {
        // The comparison is strict: exactly at the opening instant this is still false.
        return new DateTime().isAfter(getCheckInOpened());
    }
}
