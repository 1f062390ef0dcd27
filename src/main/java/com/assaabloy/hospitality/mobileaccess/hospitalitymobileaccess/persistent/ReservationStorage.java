/*
 * Keeps the reservation list in memory and mirrors it as JSON in a file under the app's files
 * directory, recording each save time in the reservation_storage preferences. The constructor
 * loads the file once. replaceReservations, setConversation and clearAll install a sorted copy and
 * rewrite the file, and isCacheStale compares the recorded time with a ten-minute limit.
 * getValidReservations and getExpiredReservations split the in-memory list with a
 * ReservationFilter, and loading fills in fields the JSON leaves null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.access.ReservationUtils;
import app.analytics.AnalyticsTracker;
import model.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import filter.ReservationFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ReservationStorage extends PreferenceStore {

    private static final String LOG_TAG = "l";
    private final static String KEY_STORE_TIMESTAMP = "prefs_store_timestamp";
    private static final long CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(10);

    /**
     * Replaced with a new SessionPreferences on each loadFromStorage call.
     */
    SessionPreferences conversations;
    /**
     * Kept only in memory and starts false; getDirty and setDirty are its only access here.
     */
    private boolean dirty;

    private ArrayList reservations = new ArrayList<>();

    public ReservationStorage(Context context) {
        super(context);
        // A missing, empty or unreadable file leaves the store with an empty list.
        this.reservations = loadFromStorage();
    }

    @Override
    public void clearAll() {
        // Saving the empty list first puts the cleared state on disk. super.clearAll then also
        // erases the timestamp that the save wrote, so isCacheStale reports true afterwards.
        replaceReservations(new ArrayList<>());
        super.clearAll();
    }

    @Override
    public String getPreferencesName() {
        return "reservation_storage";
    }

    private void defaultKeyIssuingSystem(Reservation res) {
        if (res.getKeyIssuingSystem() == null) {
            res.setKeyIssuingSystem(KeyIssuingSystem.VISIONLINE);
        }
    }

    private void saveTimestamp(long timeStamp) {
        putLong(KEY_STORE_TIMESTAMP, timeStamp);
    }

    private void restoreStateEnum(Reservation res) {
        if (res.getStateEnum() == null && res.getState() != null) {
            // valueOf throws IllegalArgumentException on an unknown name. loadFromStorage catches
            // it and drops every loaded reservation.
            res.setStateEnum(ReservationState.valueOf(res.getState()));
        }
    }

    /**
     * Builds a new list of the reservations the filter accepts; getExpiredReservations collects
     * the ones it rejects.
     */
    public ArrayList getValidReservations() {
        ReservationFilter filter = new ReservationFilter();
        ArrayList reservations = new ArrayList();

        if (this.reservations != null) {
            Iterator iterator = this.reservations.iterator();

            while (iterator.hasNext()) {
                Reservation res = (Reservation) iterator.next();
                if (filter.matches(res)) {
                    reservations.add(res);
                }
            }
        }

        return reservations;
    }

    private long getStoreTimestamp() {
        return this.getLong(KEY_STORE_TIMESTAMP, 0L);
    }

    private synchronized long getAgeMillis() {
        // With no saved timestamp, the fallback 0 makes the age the whole epoch time, so a store
        // that has never saved is stale.
        return DateTime.now().getMillis() - getStoreTimestamp();
    }

    public synchronized boolean isCacheStale() {
        // Example: a save at 1,000,000 ms checked at 1,600,000 ms gives an age of 600,000, equal
        // to the limit, so the cache is stale.
        return getAgeMillis() >= CACHE_TIMEOUT;
    }

    public void setConversation(String reservationId, String conversId) {
        List listResult = new ArrayList();

        // Changes every matching reservation object in place, not just the first match, then saves
        // a copy. A reservation with a null id throws here.
        for (Reservation reservation : (ArrayList<Reservation>) getReservations()) {
            if (reservation.getReservationId().equals(reservationId)) {
                reservation.setConversation(new Conversation(conversId));
            }
            listResult.add(reservation);
        }
        replaceReservations(listResult);
    }

    public synchronized void replaceReservations(List reservations) {
        if (reservations != null) {
            // Copying keeps later changes to the caller's list out of the store. A null argument
            // changes and saves nothing.
            this.reservations = new ArrayList<>(reservations);
            ReservationUtils.INSTANCE.sortReservations(this.reservations);
            saveToStorage();
        }
    }

    public synchronized Reservation findReservation(String reservationId) {
        return ReservationUtils.INSTANCE.findReservationById(reservationId, reservations);
    }

    private void saveToStorage() {
        File file = getStorageFile();

        // false truncates the file, so each save replaces the previous JSON entirely.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
            writer.write(GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder())
                    .create()
                    .toJson(reservations));

            saveTimestamp(new Date().getTime());

            Timber.tag(LOG_TAG).d("Did save reservations to storage");
        } catch (IOException e) {
            // Write failures are logged and reported, not thrown, and the in-memory list keeps the
            // new data.
            Timber.tag(LOG_TAG).e(e, "Failed to write to cache");
            AnalyticsTracker.trackException(getClass().getSimpleName(), "saveToStorage", e);
        }
    }

    public ArrayList loadFromStorage() {
        ArrayList newResList = new ArrayList<>();
        this.conversations = new SessionPreferences(appContext);
        // getStorageFile creates an empty file if none exists. Gson reads empty input as null,
        // which yields an empty list.
        File file = getStorageFile();
        try (
                BufferedReader reader = new BufferedReader(new FileReader(file))) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            GsonTypeAdapters.registerDateTimeAdapter(gsonBuilder);
            GsonTypeAdapters.registerAccessPointAdapter(gsonBuilder);

            ArrayList reservations = (ArrayList) gsonBuilder.create()
                    .fromJson(reader, new TypeToken<List<Reservation>>() {
                    }.getType());
            if (reservations != null) {
                Iterator iterator = reservations.iterator();

                while (iterator.hasNext()) {
                    Reservation res = (Reservation) iterator.next();

                    // Each entry gets its state enum, a default key issuing system and a non-null
                    // access point list before it joins the result.
                    restoreStateEnum(res);
                    defaultKeyIssuingSystem(res);
                    ensureAccessPoints(res);
                    newResList.add(res);
                }
            }
            return newResList;
        } catch (IOException | JsonSyntaxException | JsonIOException | IllegalArgumentException e) {
            // Any read or parse failure discards the whole file's content and returns an empty
            // list, and the file itself is left as it is.
            Timber.tag(LOG_TAG).e(e, "Failed to read from cache");
            AnalyticsTracker.trackException(
                    getClass().getSimpleName(),
                    "restoreFromStorage",
                    e);
            return new ArrayList<>();
        }
    }

    public ArrayList getExpiredReservations() {
        ReservationFilter filter = new ReservationFilter();
        ArrayList expiredReservations = new ArrayList();

        if (reservations != null) {
            for (Reservation res : (ArrayList<Reservation>) reservations) {
                if (!filter.matches(res)) {
                    expiredReservations.add(res);
                }
            }
        }

        return expiredReservations;
    }

    private void ensureAccessPoints(Reservation res) {
        if (res.getAccessPoints() == null) {
            res.setAccessPoints(new ArrayList<>());
        }
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public synchronized ArrayList<Reservation> getReservations() {
        // Returns the live internal list, so changes made through it skip sorting and saving.
        if (reservations == null) {
            reservations = new ArrayList<>();
        }
        return reservations;
    }

    public File getStorageFile() {
        File file = new File(appContext.getFilesDir(), "reservationsStorage");
        if (!file.exists()) {
            try {
                // A creation failure is only logged. The File is returned anyway, and the later
                // read or write meets the error.
                if (!file.createNewFile()) {
                    Timber.tag(LOG_TAG).w("Failed to create cache");
                }
            } catch (IOException e) {
                Timber.tag(LOG_TAG).e(e, "Failed to create cache");
                AnalyticsTracker.trackException(
                        getClass().getSimpleName(),
                        "getStorageFile",
                        e);
            }
        }
        return file;
    }
}
