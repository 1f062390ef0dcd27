/*
 * Shows a guest's reservations and a staff member's assignments under two tabs, ongoing and
 * upcoming, and drives key delivery for the ones waiting on a key. onCreate injects the storages,
 * picks the first tab, builds the adapter and starts enrollment. When enrollment ends without
 * error, onNoPendingSync keeps one pending reservation and one pending assignment per hotel and
 * handles reservations first. The callbacks count down pendingGuestCount and pendingStaffCount,
 * move on to assignments and then refetch. A progress dialog opened by onStateChanged is closed
 * when the lists refresh; listMode, the two hotel maps, the counters and the dialog are shared by
 * all of these paths.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ResourceUtils;
import app.access.ToolbarHelper;
import app.access.UserRole;
import app.access.ViewModelFactory;

import app.alert.AlertHelper;

import app.binding.PushMessage;

import app.booking.ui.CheckInStatusFragment;

import app.comparator.AssignmentComparator;
import app.common.OptionsMenuHandler;
import app.comparator.ReservationComparator;

import app.consent.ActivityTransitions;

import model.Assignment;
import model.KeyState;
import model.ReservationState;

import sync.ProgressState;

import app.events.ReservationSyncEvent;
import events.StateChangeEvent;

import app.holders.ItemType;

import timber.log.Timber;

import app.retry.ApiResult;

import app.transition.TransitionOptionsFactory;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.list.ReservationAdapter;

import kotlin.Unit;

public class ReservationListActivity extends ReservationSyncActivity implements ReservationAdapter.ItemListener {
    ReservationStorage reservationRepository;
    ViewModelFactory helper;
    /**
     * The inflated layout; the tab styling methods write to it, so it has to be set in onCreate
     * before selectInitialMode runs.
     */
    private PushMessage binding;
    /**
     * 0 means the ongoing tab and 1 the upcoming tab; only styleOngoingTab and styleUpcomingTab
     * change the tab, and refreshList reads it to choose which data to load.
     */
    private int listMode;
    /**
     * Builds the intents for assignment taps that don't start a key request.
     */
    private DeviceStateRouter reservationLauncher;

    // Shows the ongoing list unless there is nothing ongoing; returns true for the ongoing list.
    private boolean selectInitialMode() {
        // Starts as the ongoing tab, so the else branch below always ends on ongoing.
        listMode = 0;
        styleOngoingTab();

        // Example: no valid reservations and no matching assignments, but one expired reservation;
        // the first test fails, the second holds, and the upcoming tab is chosen. If both are
        // empty, upcoming is chosen too, so its empty text is shown.
        if (hasNoOngoing() && hasNoUpcoming()) {
            listMode = 1;
            styleUpcomingTab();

            return false;
        } else if (hasNoOngoing()) {
            listMode = 1;
            styleUpcomingTab();

            return false;
        } else {
            if (!hasNoOngoing()) {
                listMode = 0;
                styleOngoingTab();
            }

            return true;
        }
    }

    /**
     * Null while no progress dialog exists; onStateChanged creates it, and dismissProgressDialog
     * clears it only when it was attached.
     */
    private CheckInStatusFragment progressDialog;
    private final DialogHelper dialogHelper = new DialogHelper();

    /**
     * A dialog that was created but never attached is neither dismissed nor cleared, so
     * onStateChanged will not replace it later.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Keyed by hotel id. onNoPendingSync rebuilds both maps, and the item taps add to them, so
     * they can be null until one of these runs.
     */
    private Map reservationsByHotel;
    private Map assignmentsByHotel;

    private void observeViewModel() {
        // Both observers are tied to this activity's lifecycle; each emission ignores its payload
        // and calls refreshAll.
        getSyncModel().getKeyData().observe(this, result -> onSyncEvent(result));
        getSyncModel().getNotifications().observe(this, event -> onAssignmentEvent(event));
    }

    /**
     * Set to the map sizes in onNoPendingSync and counted down by the result callbacks; once a
     * count reaches zero or below, the next stage starts.
     */
    private int pendingGuestCount;
    private int pendingStaffCount;

    private void handleAssignments(Map<String, Assignment> assignmentsByHotel) {
        for (Assignment assignment : assignmentsByHotel.values()) {
            // Passes each remaining assignment, one per hotel, to the inherited staff key
            // handling.
            onStaffReservationSelected(assignment);
        }
    }

    /**
     * Branches on key state and key system. An issued key reloads reservations, once for each such
     * entry. An unissued VISIONLINE key starts an update, passing performRequestKey. An unissued
     * VOSTIO key closes the dialog and refreshes the list. Any other system is left alone.
     */
    private void handleReservations(Map<String, Reservation> reservationsByHotel) {
        for (Map.Entry<String, Reservation> e : reservationsByHotel.entrySet()) {
            Reservation reservation = e.getValue();

            if (reservation.isKeyIssued()){
                getSyncModel().loadReservations();
            } else if (!reservation.isKeyIssued() && reservation.getKeyIssuingSystem() == KeyIssuingSystem.VISIONLINE) {
                updateReservation(reservation, null, reservation.performRequestKey());
            } else if (!reservation.isKeyIssued() && reservation.getKeyIssuingSystem() == KeyIssuingSystem.VOSTIO) {
                if (progressDialog != null) {
                    dismissProgressDialog();
                }
                refreshList();
            }
        }
    }

    /**
     * A hotel that has a pending reservation loses its assignment, so the guest side wins.
     * Example: reservations {H1}, assignments {H1, H2} leaves assignments {H2}.
     */
    private void removeMatchedHotels(Map<String, Reservation> reservationsByHotel, Map<String, Assignment> assignmentsByHotel) {
        for (Map.Entry<String, Reservation> e : reservationsByHotel.entrySet()) {
            assignmentsByHotel.remove(e.getKey());
        }
    }

    private void refreshAll() {
        refreshList();
        dismissProgressDialog();
        ((HmaApplication) getApplication()).postLockState();
    }

    /**
     * A stored reservation that has a key and a hotel removes that hotel from both maps. A stored
     * assignment with a key removes its hotel only from the reservation map, and its getHotel
     * result is used without a null check.
     */
    private void removeHotelsWithKeys(Map<String,Reservation> reservationsByHotel, Map<String,Assignment> assignmentsByHotel) {
        final ArrayList<Reservation> savedReservations = reservationRepository.getReservations();
        final ArrayList<Assignment> savedAssignments = assignmentStorage.getAssignments();

        for (Reservation reservation : savedReservations) {
            if (reservation.hasKey() && reservation.hasHotel()) {
                assignmentsByHotel.remove(reservation.getHotel().getId());
                reservationsByHotel.remove(reservation.getHotel().getId());
            }
        }

        for (Assignment assignment : savedAssignments) {
            if (assignment.hasKey()) {
                reservationsByHotel.remove(assignment.getHotel().getId());
            }
        }
    }

    private void removeResolved(Map<String, Reservation> reservationsByHotel, Map<String, Assignment> assignmentsByHotel) {
        // Runs in this order: first remove hotel overlap, then remove hotels that already have
        // keys.
        removeMatchedHotels(reservationsByHotel, assignmentsByHotel);
        removeHotelsWithKeys(reservationsByHotel, assignmentsByHotel);
    }

    /**
     * Collects only the assignments at this hotel that canRequestKey; it returns an empty list
     * when none match, never null.
     */
    private List findAssignmentsForHotel (String hotelId, ArrayList<Assignment> assignments){
        final List assignmentsFound = new ArrayList<Assignment>();
        for(Assignment a : assignments){
            if (hotelId.equals(a.getHotel().getId()) && a.canRequestKey()) {
                assignmentsFound.add(a);
            }
        }
        return assignmentsFound;
    }

    /**
     * Sorts the caller's list in place and takes the head. The list must not be empty, or get(0)
     * throws; buildAssignmentMap checks this first.
     */
    private Assignment pickFirstAssignment (List<Assignment> assignmentsForHotel){
        Collections.sort(assignmentsForHotel, new AssignmentComparator());
        return assignmentsForHotel.get(0);
    }
    private Reservation pickFirstReservation (List<Reservation> reservationsForHotel){
        Collections.sort(reservationsForHotel, new ReservationComparator());
        return reservationsForHotel.get(0);
    }


    /**
     * Collects reservations at this hotel whose performRequestKey returns true; reservations
     * without a hotel are skipped.
     */
    private List findReservationsForHotel (String hotelId, ArrayList<Reservation> reservations){
        final List reservationsFound = new ArrayList<Reservation>();
        for(Reservation r : reservations){
            if(r.hasHotel() && hotelId.equals(r.getHotel().getId())){
                if (r.performRequestKey()) {
                    reservationsFound.add(r);
                };
            }
        }
        return reservationsFound;
    }

    private void onSyncEvent(ApiResult apiResult) {
        refreshAll();
    }

    private void onAssignmentEvent(Unit unusedEvent) {
        refreshAll();
    }

    private void onOngoingTabClicked(View view) {
        showOngoingList();
        // showOngoingList already rebuilt the sections; this notify makes the list view redraw.
        listAdapter.notifyDataSetChanged();
    }

    private void onUpcomingTabClicked(View view) {
        showUpcomingList();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAssignmentSyncCompleted() {
        super.onAssignmentSyncCompleted();
        // After the inherited assignment sync, redraws the current tab and closes any progress
        // dialog.
        refreshList();
        dismissProgressDialog();
    }

    @Override
    public void clearEnrollmentFlag(ApiResult apiResult) {
        super.clearEnrollmentFlag(apiResult);
        // On error, logs it, closes the dialog and shows a message. On success, moves straight to
        // per-hotel key processing.
        if (apiResult.isError()) {
            Timber.tag("Enrollment").e("Error: %s", apiResult.getError());
            dismissProgressDialog();
            showError(apiResult.getError());
        } else {
            onNoPendingSync();
        }
    }

    /**
     * Builds the state intents for reservation taps that don't start a key request.
     */
    private ReservationStateRouter navigationIntentFactory;
    private ErrorMessageMapper errorMessageMapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated and injection done before selectInitialMode, which reads the
        // binding and both storages.
        binding = PushMessage.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((HmaApplication) getApplication()).getHmaApplicationComponent().inject(this);


        observeViewModel();


        setRefreshLayout((SwipeToRefreshLayout) findViewById(R.id.swipe_to_refresh_layout));
        ToolbarHelper.setupToolbar(this, binding.toolbar, false);
        navigationIntentFactory = new ReservationStateRouter(this);
        reservationLauncher = new DeviceStateRouter(this);
        errorMessageMapper = new ErrorMessageMapper(this);
        // The adapter's first data comes from the same sources that showOngoingList and
        // showUpcomingList use for the chosen tab.
        if(selectInitialMode()) {
            listAdapter = new ReservationAdapter(this, reservationRepository.getValidReservations(), assignmentStorage.getMatching(), ItemType.ONGOING_RESERVATION, ItemType.ONGOING_ASSIGNMENT);
        } else {
            listAdapter = new ReservationAdapter(this, reservationRepository.getExpiredReservations(), assignmentStorage.getNonMatching(), ItemType.UPCOMING_RESERVATION, ItemType.UPCOMING_ASSIGNMENT);
        }

        // The adapter must exist before this point; setupViews in onResume attaches it to the list
        // view.
        listAdapter.setListener(this);

        startEnrollment();

        ReservationListActivity _this = this;

        binding.ongoingButton.setOnClickListener(view  -> _this.onOngoingTabClicked(view));
        binding.upcomingButton.setOnClickListener(view ->_this.onUpcomingTabClicked(view));

        // Reloads from the server only when the stored reservations are marked stale.
        if(reservationRepository.isCacheStale()) {
            getSyncModel().loadReservations();
        }
    }

    /**
     * Also sets listMode, so calling either style method is what switches the tab. The "no
     * upcoming" text is hidden here and shown in the upcoming style.
     */
    private void styleOngoingTab() {
        listMode = 0;
        binding.emptyState.noUpcomingText.setVisibility(View.GONE);

        // Texts come from the localized resources, while drawables and colors come from the
        // activity's own resources.
        final Resources resources = ResourceUtils.getLocalizedResources(this);

        binding.ongoingButton.setText(resources.getString(R.string.ongoing));
        binding.ongoingButton.setBackground(getResources().getDrawable(R.drawable.left_selected_button));
        binding.ongoingButton.setTextColor(getResources().getColor(R.color.cardview_light_background));
        binding.upcomingButton.setText(resources.getString(R.string.upcoming));
        binding.upcomingButton.setBackground(getResources().getDrawable(R.drawable.right_deselected_button));
        binding.upcomingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void styleUpcomingTab() {
        listMode = 1;
        binding.emptyState.noUpcomingText.setVisibility(View.VISIBLE);

        final Resources resources = ResourceUtils.getLocalizedResources(this);

        binding.ongoingButton.setText(resources.getString(R.string.ongoing));
        binding.ongoingButton.setBackground(getResources().getDrawable(R.drawable.left_deselected_button));
        binding.ongoingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.upcomingButton.setText(resources.getString(R.string.upcoming));
        binding.upcomingButton.setBackground(getResources().getDrawable(R.drawable.right_selected_button));
        binding.upcomingButton.setTextColor(getResources().getColor(R.color.cardview_light_background));
    }

    private boolean hasNoOngoing() {
        // Counts as empty only when there are no valid reservations and no matching assignments.
        return reservationRepository.getValidReservations().isEmpty() && assignmentStorage.getMatching().isEmpty();
    }

    private boolean hasNoUpcoming() {
        // Counts as empty only when there are no expired reservations and no non-matching
        // assignments.
        return reservationRepository.getExpiredReservations().isEmpty() && assignmentStorage.getNonMatching().isEmpty();
    }

    private void showOngoingList() {
        // Styling comes first because it sets listMode before the data is swapped.
        styleOngoingTab();
        listAdapter.updateGroups(reservationRepository.getValidReservations(), assignmentStorage.getMatching());
        listAdapter.setTypes(ItemType.ONGOING_RESERVATION, ItemType.ONGOING_ASSIGNMENT);
        listAdapter.rebuildSections();
    }

    private void showUpcomingList() {
        styleUpcomingTab();
        listAdapter.updateGroups(reservationRepository.getExpiredReservations(), assignmentStorage.getNonMatching());
        listAdapter.setTypes(ItemType.UPCOMING_RESERVATION, ItemType.UPCOMING_ASSIGNMENT);
        listAdapter.rebuildSections();
    }

    private void refreshList() {
        if (listMode == 0) {
            showOngoingList();
        } else {
            showUpcomingList();
        }

        // Runs after the adapter has rebuilt its sections, for either tab.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every onResume, so the texts are localized again and the list is reloaded when the
     * screen comes back.
     */
    private void setupViews() {
        final Resources resources = ResourceUtils.getLocalizedResources(this);

        binding.toolbar.setTitle(resources.getString(R.string.reservations));
        binding.emptyState.noReservationsText.setText(resources.getString(R.string.no_reservations_short));
        binding.emptyState.noUpcomingText.setText(resources.getString(R.string.no_upcoming_reservations));

        binding.reservationList.setEmptyView(findViewById(R.id.empty_view));
        binding.reservationList.setAdapter(listAdapter);

        refreshList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reservation_list, menu);

        MenuItem lockListMenuItem = menu.findItem(R.id.menu_lock_list);
        // Sets the lock list icon in code after the menu is inflated.
        lockListMenuItem.setIcon(R.drawable.ic_lock_list);

        return super.onCreateOptionsMenu(menu);
    }

    public void onEventMainThread(ReservationSyncEvent syncEvent) {
        // Removing the sticky event keeps it from being delivered again. When the staff count
        // reaches zero or below, the assignment map is cleared and assignments are fetched again.
        eventBus.removeStickyEvent(syncEvent);
        if (--pendingStaffCount <= 0) {
            if (assignmentsByHotel != null) assignmentsByHotel.clear();
            assignmentViewModel.fetchAssignments();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.onItemSelected(item, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    @Override
    protected void onStop () {
        super.onStop();
    }

    /**
     * ENROLLING always gives the enrollment text. Any other state picks by requestsKey, for
     * example a staff assignment found by id gives the staff key delivery text.
     */
    int progressMessageFor(ProgressState enrollmentState, boolean requestsKey) {
        switch (enrollmentState) {
            case ENROLLING:
                return R.string.processing_enrollment_data;

            default:
                break;
        }

        return (requestsKey ? R.string.processing_staff_key_delivery : R.string.processing_guest_key_delivery);
    }

    @Override
    public void onReservationUpdated(ApiResult apiResult) {
        // Example: two pending hotels. The first result lowers the count to 1 and does nothing.
        // The second lowers it to 0, clears the reservations, and then either starts the
        // assignments or hands off to the superclass.
        if (--pendingGuestCount <= 0) {
            reservationsByHotel.clear();

            if (!assignmentsByHotel.isEmpty()) {
                handleAssignments(assignmentsByHotel);
            } else {
                super.onReservationUpdated(apiResult);
            }
        }
    }

    // Picks one pending reservation and assignment per hotel, then processes reservations before assignments.
    @Override
    public void onNoPendingSync() {
        // Both maps are rebuilt from storage here, which replaces whatever the item taps put in
        // them.
        reservationsByHotel = buildReservationMap();
        assignmentsByHotel = buildAssignmentMap();
        removeResolved(reservationsByHotel,assignmentsByHotel);
        // These locals are the same map objects as the fields, so removals made later through the
        // fields also show here.
        Map<String, Reservation> reservationsByHotel = this.reservationsByHotel;
        Map<String, Assignment> assignmentsByHotel = this.assignmentsByHotel;

        // The counters are set before any handling starts, so callbacks that arrive during it
        // count down from these sizes.
        pendingGuestCount = reservationsByHotel.size();
        pendingStaffCount = assignmentsByHotel.size();

        // Only reservations are handled here; assignments wait until onReservationUpdated counts
        // down to zero.
        if (!reservationsByHotel.isEmpty()) {
            handleReservations(reservationsByHotel);

        } else if (!assignmentsByHotel.isEmpty()) {
            handleAssignments(assignmentsByHotel);
        } else if (progressDialog != null) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onEmptyResult(ApiResult apiResult) {
        // Counts down the staff side like a sync event, then refetches assignments once the count
        // reaches zero. It assumes onNoPendingSync has already built the map.
        if (--pendingStaffCount <= 0) {
            assignmentsByHotel.clear();
            assignmentViewModel.fetchAssignments();
        }
    }

    @Override
    public void onStateChanged(StateChangeEvent event) {
        final UserRole role = event.getRole();
        final String roleId = event.getId();

        // Stays false for an unknown guest id or an unknown staff id.
        boolean requireKey = false;
        if (role == UserRole.GUEST) {
            final Reservation reservation = reservationRepository.findReservation(roleId);
            if (reservation != null) {
                requireKey = reservation.performRequestKey();
            }
        } else if (role == UserRole.STAFF && assignmentStorage.findById(roleId) != null) {
            requireKey = true;
        }

        final ProgressState enrollmentState = event.getState();

        // Removes the sticky event so it is handled only once.
        eventBus.removeStickyEvent(event);

        // Creates the dialog only once. Later events only change its text, and only while it is
        // attached.
        if (progressDialog == null) {
            progressDialog = CheckInStatusFragment.newInstance(roleId, null);
            progressDialog.showWaiting(progressMessageFor(enrollmentState, requireKey));
            dialogHelper.showDialog(getSupportFragmentManager(), progressDialog, "update_reservation_progress_dialog");

        } else if (progressDialog.isAdded()) {
            progressDialog.showWaiting(progressMessageFor(enrollmentState, requireKey));
        }
    }

    /**
     * For each reservation that has a hotel, finds that hotel's requestable reservations and keeps
     * the first after sorting. Hotels that appear again just overwrite their entry with the same
     * result. Example: R1 and R2 at H1, where only R2 can request a key, gives H1 → R2.
     */
    private Map<String, Reservation> buildReservationMap() {
        final Map<String, Reservation> reservationsByHotel = new HashMap();
        final ArrayList<Reservation> savedReservations = reservationRepository.getReservations();
        Reservation reservation;

        if (savedReservations != null && savedReservations.size() > 0) {
            for (Reservation r : savedReservations) {
                if (r.hasHotel()) {
                    final List<Reservation> reservationsForHotel = findReservationsForHotel(r.getHotel().getId(),savedReservations);
                    if(reservationsForHotel != null && reservationsForHotel.size()>0) {
                        reservation = pickFirstReservation(reservationsForHotel);
                        if (reservation != null){
                            reservationsByHotel.put(r.getHotel().getId(), reservation);
                        }
                    }
                }
            }
        }
        return reservationsByHotel;
    }

    /**
     * Same per-hotel selection as buildReservationMap, but with no hasHotel check, so every stored
     * assignment must have a hotel.
     */
    private Map<String, Assignment> buildAssignmentMap() {
        final Map<String, Assignment> assignmentsByHotel = new HashMap<String, Assignment>();
        final ArrayList<Assignment> savedAssignments = assignmentStorage.getAssignments();
        Assignment assignment;

        if (savedAssignments != null && !savedAssignments.isEmpty()) {
            for (Assignment a : savedAssignments) {
                final List<Assignment> assignmentsForHotel = findAssignmentsForHotel(a.getHotel().getId(),savedAssignments);
                if(assignmentsForHotel!= null && !assignmentsForHotel.isEmpty()){
                    assignment = pickFirstAssignment(assignmentsForHotel);
                    assignmentsByHotel.put(a.getHotel().getId(), assignment);
                }
            }
        }
        return assignmentsByHotel;
    }

    @Override
    public void onAssignmentClick(View view, Assignment assignment, MotionEvent event) {
        // Only an assignment whose key was never requested is queued and sent through enrollment.
        // Any other key state opens the screen for that state with a matching transition.
        if (assignment.getKeyStateEnum() == KeyState.KEY_NOT_REQUESTED) {
            if (assignmentsByHotel == null) assignmentsByHotel = new HashMap<String, Assignment>();
            assignmentsByHotel.put(assignment.getHotel().getId(), assignment);
            startEnrollment();
        } else {
            ActivityTransitions.startTransitionActivity(this, reservationLauncher.createDeviceIntent(assignment.getKeyStateEnum(), assignment.getId(), UserRole.STAFF.toString()),
                    TransitionOptionsFactory.createOptionsForKeyState(this, getWindow(), assignment.getKeyStateEnum(), view, event));

        }
    }

    @Override
    public void onReservationClick(View view, Reservation reservation, MotionEvent event) {
        // These three reservation states need action from the app, so the reservation is queued
        // and enrollment starts. Any other state navigates to that state's screen.
        if (reservation.hasHotel() && (reservation.getStateEnum() == ReservationState.WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY
        || reservation.getStateEnum() == ReservationState.WAITING_FOR_CHECK_IN_SCANDIC || reservation.getStateEnum() == ReservationState.REQUESTED)) {
            if (reservationsByHotel == null) reservationsByHotel = new HashMap<String, Reservation>();
            reservationsByHotel.put(reservation.getHotel().getId(), reservation);
            startEnrollment();
        } else {
            ActivityTransitions.startTransitionActivity(this, navigationIntentFactory.createStateIntent(reservation.getStateEnum(), reservation.getReservationId(), UserRole.GUEST.toString()),
                    TransitionOptionsFactory.createOptionsForIssueState(this, getWindow(), reservation.getStateEnum(), view, event));
        }
    }

    @Override
    public void syncConversations() {
        super.syncConversations();
    }

    final void showError(HMAException exception) {
        // The dialog helper gets the error code first; the generic alert is shown only when the
        // helper reports it did not handle the code.
        if (!dialogHelper.handleErrorCode(exception.getErrorCode(), getSupportFragmentManager())) {
            final Resources res = ResourceUtils.getLocalizedResources(this);

            final AlertHelper alert = new AlertHelper();

            alert.setMessage(res.getString(errorMessageMapper.getErrorMessageId(exception, R.string.ok)));
            alert.show(this);
        }
    }

    /**
     * Created in onCreate. Every list method uses it without a null check, so none of them may run
     * before onCreate.
     */
    private ReservationAdapter listAdapter;

}
