/*
 * Keeps the list of Assignment objects in memory and mirrors it to a JSON file named
 * "assignmentStorage" in the app's files directory. It also extends PreferenceStore, which holds
 * the time of the last write. The constructor loads the file; setAssignments sorts, replaces and
 * rewrites it; the lookup and filter methods read only the in-memory copy. A missing, empty or
 * unreadable file yields an empty list instead of an error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import android.content.Context;

import app.access.AssignmentUtils;

import app.analytics.AnalyticsTracker;

import model.Assignment;

import filter.AssignmentFilter;

import timber.log.Timber;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AssignmentStorage extends PreferenceStore {

    private static final String logTag = "f";
    /**
     * Ten minutes, that is 600,000 milliseconds.
     */
    private static final long cacheDurationMillis = TimeUnit.MINUTES.toMillis(10);

    /**
     * Never null after construction, because loadFromStorage returns an empty list on every
     * failure path.
     */
    private ArrayList assignments;

    SessionPreferences sessionPreferences;

    public AssignmentStorage(Context context) {
        super(context);
        assignments = loadFromStorage();
    }

    /**
     * Creates an empty file when none exists. A creation failure is logged and reported, and the
     * file is still returned, so the read that follows fails and is caught in loadFromStorage.
     */
    private File getStorageFile() {
        File f = new File(appContext.getFilesDir(), "assignmentStorage");
        if(!f.exists()) {
            try {
                if(!f.createNewFile()) { Timber.tag(logTag).w("Failed to create cache"); }
            } catch (IOException e) {
                Timber.tag(logTag).e(e, "Failed to create cache");
                AnalyticsTracker.trackException(getClass().getSimpleName(), "getStorageFile", e);
            }
        }
        return f;
    }

    /**
     * Also creates this store's own SessionPreferences instance. An empty file makes Gson return
     * null, which is turned into an empty list. I/O errors and malformed JSON are logged, reported
     * and likewise give an empty list.
     */
    private ArrayList loadFromStorage() {

        sessionPreferences = new SessionPreferences(appContext);

        File f = getStorageFile();
        try(BufferedReader in = new BufferedReader(new FileReader(f))) {

            final GsonBuilder gsonBuilder = new GsonBuilder();
            GsonTypeAdapters.registerDateTimeAdapter(gsonBuilder);
            GsonTypeAdapters.registerAssignmentAdapter(gsonBuilder);

            // Reading uses both the date-time and assignment adapters; Gson builds an ArrayList
            // for the List type, which allows the assignment.
            ArrayList assignments = gsonBuilder
                    .create()
                    .fromJson(
                            in,
                            new TypeToken<List<Assignment>>() {
                            }.getType());

            if (assignments == null) {
                return new ArrayList();
            }

            return assignments;
        } catch(IOException | JsonSyntaxException | JsonIOException ex) {
            Timber.tag(logTag).e(ex, "Failed to read from cache");
            AnalyticsTracker.trackException(getClass().getSimpleName(), "restoreFromStorage", ex);
            return new ArrayList();
        }
    }

    /**
     * The file is overwritten, not appended to, and the time of the write is then stored in
     * milliseconds since the epoch. A write failure is logged and reported, and the in-memory list
     * stays as set.
     */
    private void saveToStorage() {
        File f = getStorageFile();
        try(BufferedWriter out = new BufferedWriter(new FileWriter(f, false))) {
            out.write(
                    GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder())
                            .create()
                            .toJson(assignments));

            Date date = new Date();
            long timestamp = date.getTime();
            saveTimestamp(timestamp);

            Timber.tag(logTag).d("Did save reservations to storage");
        } catch(IOException ex) {
            Timber.tag(logTag).e(ex, "Failed to write to cache");
            AnalyticsTracker.trackException(getClass().getSimpleName(), "saveToStorage", ex);
        }
    }

    private void saveTimestamp(long timestamp) {
        this.putLong("prefs_store_timestamp", timestamp);
    }

    @Override
    public void clearAll() {
        // Goes through setAssignments so that the file is rewritten as an empty list before the
        // preferences are cleared.
        setAssignments(new ArrayList<Assignment>());
        super.clearAll();
    }

    @Override
    public String getPreferencesName() {
        return "assignment_storage";
    }

    public synchronized Assignment findById(String assignmentId) {
        return AssignmentUtils.INSTANCE.findAssignmentById(assignmentId, assignments);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by a caller alter the cache
     * but are not saved to the file.
     */
    public synchronized ArrayList<Assignment> getAssignments() {

        if (assignments == null) {
            assignments = new ArrayList();
        }

        return assignments;
    }

    /**
     * A new filter is built per call. Together with getNonMatching, it splits the cached list by
     * the same test, keeping the original order in both results.
     */
    public ArrayList getMatching() {
        final AssignmentFilter filter = new AssignmentFilter();
        final ArrayList matching = new ArrayList();
        if (assignments != null) {
            for (final Assignment assignment : (ArrayList<Assignment>) assignments) {
                if (filter.matches(assignment)) {
                    matching.add(assignment);
                }
            }
        }
        return matching;
    }

    public ArrayList getNonMatching() {
        final AssignmentFilter filter = new AssignmentFilter();
        final ArrayList nonMatching = new ArrayList();
        if (assignments != null) {
            for (final Assignment assignment : (ArrayList<Assignment>) assignments) {
                if (!filter.matches(assignment)) {
                    nonMatching.add(assignment);
                }
            }
        }
        return nonMatching;
    }

    /**
     * A null argument is ignored, leaving the current list and file untouched. Otherwise the
     * passed list is sorted by AssignmentUtils, copied and saved.
     */
    public synchronized void setAssignments(List assignments) {
        if (assignments != null) {
            AssignmentUtils.INSTANCE.sortAssignments(assignments);
            this.assignments = new ArrayList(assignments);
            saveToStorage();
        }
    }
}
