/*
 * Shows the state of a guest's or staff member's key as one page of a flipper, chosen from either
 * a reservation state or a key-arrival state. Each public update method reloads localized
 * resources and hides the battery row. It then lets a private switch fill the texts of the
 * matching page and return a child index, and flips to that index when it is below the child
 * count. For staff on an issued or arrived key, two stacked access-point cards are shown; their
 * collapse and expand animations share the expanded and collapsed flags, the margins captured at
 * inflation and the layout-manager field. One click handler drives both the card animations and a
 * slide-out panel of additional access names, and a flag carries the panel's pending state from
 * one call to the next.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import app.model.PropertyType;

import app.access.ResourceUtils;
import app.access.UserRole;

import access.CardItemAnimator;

import app.binding.KeyStateViewBinding;

import anim.AnimationListenerAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;

import keys.Key;
import model.KeyState;
import model.ReservationState;

import app.model.StatusLevel;

import java.util.Collections;
import java.util.List;

import adapter.AccessPointAdapter;

/**
 * The view is its own click listener for the key card, the additional-access label and both access
 * cards, so every one of those clicks arrives in onClick.
 */
public class KeyStateView extends ViewFlipper implements View.OnClickListener {
    /**
     * Start offsets for the snap-back animation that runs when names are refreshed while the
     * additional-access panel is slid out; nothing in this class assigns them, so within it they
     * keep the Java default of zero.
     */
    float starTranslationX;
    float starTranslationY;
    /**
     * Width of the whole display from the system metrics, not of this view; onClick uses it to
     * work out the panel's sideways offset.
     */
    int screenWidth;
    /**
     * Set when slideSecondCardOut leaves the first card at the top with a scrollable list, and
     * cleared when slideCardsUp finishes; layoutCards and collapseSecondCard read it to choose an
     * animation.
     */
    boolean firstCardExpanded;
    /**
     * Set when fadeOutAvailableAccessPoint has moved the second card to the top, and cleared when
     * slideCardsDown finishes; layoutCards and collapseFirstCard read it.
     */
    boolean secondCardCollapesed;
    /**
     * Resting top margins read from the inflated layout; the animations grow back toward these
     * values, while the collapsed state uses a fixed margin of 20.
     */
    float firstCardTopMargin;
    float secondCardTopMargin;

    /**
     * Comma-joined names built only by updateAccessPointNames; setClickOnCard reads it to decide
     * whether the key card gets a click listener. The arrival path writes names straight to the
     * view and leaves this field as it was.
     */
    private String accessPointNames = "";
    private Resources resources;
    private KeyStateViewBinding binding;
    private Context context;
    /**
     * Set by animateAdditionalAccessIn and cleared by animateAdditionalAccessOut; when it is set,
     * the next name refresh moves the panel back and clears it.
     */
    private boolean hasPendingAnimate;
    private AccessPointAdapter adapterAssignedAccessPoints;
    private AccessPointAdapter adapterAvailableAccessPoints;
    /**
     * Holds whichever instance layoutManager(boolean) created most recently, no matter which list
     * it went to.
     */
    private ScrollToggleLayoutManager layoutManager;

    /**
     * Inflation happens here, so the captured card margins and the static labels exist before any
     * update call.
     */
    public KeyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Brings the second card back down from its collapsed position, then fades the first card back
     * in. The animation runs on the first card but changes the second card's margin. Example: with
     * a resting margin of 200, the first frame sets 20, halfway gives 120 and 90 percent gives
     * 200, after which the guard stops further growth. Both cards stay unclickable while it runs
     * and become clickable again only when the fade-in ends.
     */
    private void slideCardsDown() {
        Animation openAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                RelativeLayout.LayoutParams secondCardParams = ((RelativeLayout.LayoutParams) (binding.accessCards.secondCard.getLayoutParams()));
                float topMargin = secondCardParams.topMargin;
                // Growth happens only while the margin is below the target, so a card already at
                // or past its resting margin is not moved further.
                if (topMargin < secondCardTopMargin) {
                    secondCardParams.topMargin = (int) (secondCardTopMargin * (0.1f + interpolatedTime));
                }
                binding.accessCards.secondCard.setLayoutParams(secondCardParams);
            }
        };

        openAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The second card's list stops scrolling again because it is no longer the
                // expanded card.
                binding.accessCards.secondCardList.setLayoutManager(layoutManager(false));
                binding.accessCards.firstCard.setVisibility(View.VISIBLE);
                // Translation is reset to 0 and alpha to 1, which undoes the fade done by
                // fadeOutAvailableAccessPoint.
                binding.accessCards.firstCard.animate().translationY(0).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setCardsClickable(true, true);
                        super.onAnimationEnd(animation);
                        binding.accessCards.firstCard.setVisibility(View.VISIBLE);
                        secondCardCollapesed = false;
                    }
                });
            }

            @Override
            public void onAnimationStart(Animation animation) {
                setCardsClickable(false, false);
            }
        });

        openAnim.setDuration(500);
        binding.accessCards.firstCard.startAnimation(openAnim);
    }

    /**
     * Lowers the first card from the top back to its resting margin with the same growth formula
     * as slideCardsDown, applied to firstCardTopMargin. It then plays enter_up on the second card,
     * and the flag is cleared and the cards made clickable only when that second animation ends.
     */
    private void slideCardsUp() {
        Animation openAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                RelativeLayout.LayoutParams firstCardParams = ((RelativeLayout.LayoutParams) (binding.accessCards.firstCard.getLayoutParams()));
                float topMargin = firstCardParams.topMargin;
                if (topMargin < firstCardTopMargin) {
                    firstCardParams.topMargin = (int) (firstCardTopMargin * (0.1f + interpolatedTime));
                }
                binding.accessCards.firstCard.setLayoutParams(firstCardParams);
            }
        };

        openAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.accessCards.firstCardList.setLayoutManager(layoutManager(false));
                Animation openAnim = AnimationUtils.loadAnimation(context, R.anim.enter_up);
                binding.accessCards.secondCard.startAnimation(openAnim);
                openAnim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setCardsClickable(true, true);
                        firstCardExpanded = false;
                    }
                });
            }

            @Override
            public void onAnimationStart(Animation animation) {
                setCardsClickable(false, false);
            }
        });

        openAnim.setDuration(500);
        binding.accessCards.firstCard.startAnimation(openAnim);
    }

    /**
     * Adds the ", " separator only when something has already been collected: "" plus "Pool" gives
     * "Pool", then "Pool" plus "Gym" gives "Pool, Gym".
     */
    private String appendRoomName(String accessPointNames, String currentName){
        String separator = ", ";
        return !accessPointNames.isEmpty() ? accessPointNames + separator + currentName : currentName;
    }

    /**
     * Fades the first card out and hides it, then shrinks the second card's top margin from its
     * resting value toward 20, so the card sits at the top with a scrollable list. Example: a
     * resting margin of 200 gives 100 halfway and 20 at 90 percent; once the margin is at or below
     * 20 the guard leaves it there.
     */
    private void fadeOutAvailableAccessPoint() {
        binding.accessCards.firstCard.setVisibility(View.VISIBLE);
        binding.accessCards.firstCard.animate().translationY(0).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setCardsClickable(false, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.accessCards.firstCard.setVisibility(View.GONE);
                Animation openAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {

                        RelativeLayout.LayoutParams secondCardParams = ((RelativeLayout.LayoutParams) (binding.accessCards.secondCard.getLayoutParams()));
                        float topMargin = secondCardParams.topMargin;
                        if (topMargin > 20) {
                            secondCardParams.topMargin = (int) (secondCardTopMargin * (1 - interpolatedTime));
                        }
                        binding.accessCards.secondCard.setLayoutParams(secondCardParams);
                    }
                };

                openAnim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.accessCards.secondCardList.setLayoutManager(layoutManager(true));
                        // While the second card is collapsed to the top, only it stays clickable,
                        // and the first card is already hidden.
                        setCardsClickable(false, true);
                        secondCardCollapesed = true;
                    }
                });

                openAnim.setDuration(500);
                binding.accessCards.secondCard.startAnimation(openAnim);
            }
        });
    }

    /**
     * Plays exit_down on the second card, then shrinks the first card's margin toward 20 with the
     * same guard as the fade-out path, makes its list scrollable and sets firstCardExpanded. When
     * it ends, only the first card is clickable.
     */
    private void slideSecondCardOut() {
        Animation openAnim = AnimationUtils.loadAnimation(context, R.anim.exit_down);
        binding.accessCards.secondCard.startAnimation(openAnim);
        openAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                setCardsClickable(false, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Animation openAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {

                        RelativeLayout.LayoutParams firstCardParams = ((RelativeLayout.LayoutParams) (binding.accessCards.firstCard.getLayoutParams()));
                        float topMargin = firstCardParams.topMargin;
                        if (topMargin > 20) {
                            firstCardParams.topMargin = (int) (firstCardTopMargin * (1 - interpolatedTime));
                        }
                        binding.accessCards.firstCard.setLayoutParams(firstCardParams);
                    }
                };

                openAnim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        setCardsClickable(true, false);
                        binding.accessCards.firstCardList.setLayoutManager(layoutManager(true));
                        firstCardExpanded = true;
                    }
                });

                openAnim.setDuration(500);
                binding.accessCards.firstCard.startAnimation(openAnim);
            }
        });
    }

    /**
     * Maps a reservation state to a flipper child index and fills the texts of that page. The
     * position starts at 1, so the waiting states and REQUESTED or NOT_READY_FOR_KEY_ISSUING land
     * on the waiting page without setting it.
     */
    private int checkOutState(
            final ReservationState state,
            final String roomName,
            final List<AssignedAccessPoint> assignedAccessPoints,
            final Key key,
            final UserRole role,
            final List<AccessPoint> availableAccessPoints,
            final String batteryStatus) {

        int position = 1;
        switch (state) {
            // ISSUING and both backend and front-desk waits share one waiting text; the in-person
            // wait below uses a different string.
            case ISSUING:
            case WAITING_FOR_BACKEND_TO_ISSUE_KEY:
            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY:
                binding.waiting.waitingMessage.setText(resources.getString(R.string.see_front_desk_waiting));
                break;
            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON:
                binding.waiting.waitingMessage.setText(resources.getString(R.string.see_front_desk));
                break;
            case REQUESTED:
            case NOT_READY_FOR_KEY_ISSUING:
                showLoadingMessage();
                break;
            case ISSUED:
            case KEY_ISSUED:
                // Guests get the key card at index 0, and the deactivated room number on the
                // reissue page is filled as well. Other roles get the two access cards at index 4,
                // and showCards sorts their lists in place, so those lists must be mutable.
                if (role == UserRole.GUEST) {
                    if (roomName != null){
                        setRoomNumberDeactivated(roomName);
                    }
                    position = 0;
                    if (roomName != null){
                        setRoomNumberText(roomName);
                    }
                    // The battery row is updated only when a key object exists; otherwise it stays
                    // hidden as the update method left it.
                    if (key != null) {
                        setBatteryStatus(batteryStatus);
                    }
                    updateAccessPointNames(assignedAccessPoints, availableAccessPoints, roomName);
                } else {
                    showCards(availableAccessPoints, assignedAccessPoints);
                    position = 4;
                }
                break;
            // The reissue page at index 5 gets its message, its instructions and, when there is a
            // room name, the deactivated room number.
            case WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON:
                binding.reissue.reissueMessage.setText(resources.getText(R.string.return_to_front_desk));
                binding.reissue.reissueInstructions.setText(resources.getText(R.string.deactivated_instructions));
                if (roomName != null){
                    setRoomNumberDeactivated(roomName);
                }
                position = 5;
                break;
            // All four revoke states, including REVOKING and REVOKING_FAILED, show the same
            // revoked text at index 3.
            case REVOKING:
            case REVOKING_FAILED:
            case REVOKED:
            case KEY_REVOKED:
                binding.revoked.revokedMessage.setText(resources.getString(R.string.key_status_revoked));
                position = 3;
                break;
            // Any other state reuses the revoked page at index 3 with the default error text.
            default:
                showDefaultError();
                position = 3;
                break;
        }
        return position;
    }

    /**
     * Maps a key-arrival state to a child index with the same page scheme as checkOutState, but
     * here every case sets the position itself. The assignedAccessPoints list is raw: the guest
     * branch reads its elements as name strings, and the staff branch reads them as assigned
     * access points.
     */
    private int checkArrivalState(
            final KeyState state,
            final String roomName,
            final List assignedAccessPoints,
            final boolean hasPhysicalCheckInAccessPoint,
            final Key key,
            final UserRole role,
            final List<AccessPoint> availableAccessPoints,
            final String batteryStatus) {
        int position;
        switch (state) {
            case WITHOUT_ACCESS_POINT:
                showLoadingMessage();
                position = 1;
                break;
            // Which waiting text appears depends on whether a physical check-in access point
            // exists.
            case KEY_AWAITING:
                setPhysicalCheckInText(hasPhysicalCheckInAccessPoint);
                position = 1;
                break;
            // A check-in on another device has its own page at index 2.
            case CHECKED_IN_ON_OTHER_DEVICE:
                setWarningText(state);
                position = 2;
                break;
            case KEY_ARRIVED:
                // Unlike the checkout path, this guest branch writes the names from the list
                // directly and does not touch accessPointNames, so setClickOnCard still sees the
                // last value built by updateAccessPointNames.
                if (role == UserRole.GUEST) {

                    if (roomName != null) {
                        setRoomNumberText(roomName);
                    }
                    position = 0;
                    if (key != null) {
                        setBatteryStatus(batteryStatus);
                    }
                    setAnimationForKeyCardAssignment(assignedAccessPoints);
                } else {
                    showCards(availableAccessPoints, assignedAccessPoints);
                    position = 4;
                }
                break;
            // KEY_REVOKED shares index 3 with the default error.
            case KEY_REVOKED:
                setRevokedText(state);
                position = 3;
                break;
            default:
                showDefaultError();
                position = 3;
                break;
        }
        return position;
    }

    /**
     * Flexbox layout manager whose scrolling can be switched off.
     */
    class ScrollToggleLayoutManager extends FlexboxLayoutManager {
        /**
         * Defaults to false, so a new instance does not scroll vertically until
         * setScrollable(true) is called.
         */
        boolean scrollEnabled;

        ScrollToggleLayoutManager(Context context) {
            super(context);
        }

        void setScrollable(boolean scrollable) {
            scrollEnabled = scrollable;
        }

        /**
         * Returning false blocks vertical scrolling of the list; when scrolling is enabled, the
         * flexbox manager decides.
         */
        @Override
        public boolean canScrollVertically() {
            if (scrollEnabled) {
                return super.canScrollVertically();
            } else {
                return false;
            }
        }
    }

    /**
     * Builds a new manager on every call and also stores it in the field. Each list needs its own
     * instance because a RecyclerView layout manager can be attached to only one RecyclerView at a
     * time, and every caller attaches the result at once.
     */
    private FlexboxLayoutManager layoutManager(boolean scrollable) {
        layoutManager = new ScrollToggleLayoutManager(getContext());
        layoutManager.setScrollable(scrollable);
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(2);
        layoutManager.setJustifyContent(2);
        return layoutManager;
    }

    /**
     * Reads the card margins right after inflation, before any animation edits the layout params,
     * so they hold the layout's resting values. The static labels are set only here; the update
     * methods reload resources but do not reset these labels.
     */
    private void initViews(final Context context) {
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = KeyStateViewBinding.inflate(inflater, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Child 0 is the page shown before the first update.
        setDisplayedChild(0);

        // Taken from the system display metrics, so it does not change if this view is narrower
        // than the screen.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        resources = ResourceUtils.localizedResources(this.context);

        firstCardTopMargin = ((RelativeLayout.LayoutParams) binding.accessCards.firstCard.getLayoutParams()).topMargin;
        secondCardTopMargin = ((RelativeLayout.LayoutParams) binding.accessCards.secondCard.getLayoutParams()).topMargin;

        // Both card lists get their own CardItemAnimator for item changes.
        binding.accessCards.firstCardList.setItemAnimator(new CardItemAnimator());
        binding.accessCards.secondCardList.setItemAnimator(new CardItemAnimator());

        // apply text
        binding.keyCard.additionalAccessTitle.setText(resources.getText(R.string.unlocks_also));
        binding.keyCard.frontDeskText.setText(resources.getText(R.string.return_to_front_desk));
        binding.accessCards.assignedMessageText.setText(resources.getText(R.string.staff_assigned_access));
        binding.accessCards.accessMessageText.setText(resources.getText(R.string.staff_available_access));
        binding.keyCard.removedAccessText.setText(resources.getText(R.string.lost_access));
        binding.keyCard.additionalAccessLabel.setText(resources.getText(R.string.additional_access));
    }

    /**
     * Displays the available access points {@link AccessPoint} and the
     * assigned access points {@link AssignedAccessPoint} in their cards.
     */
    private void showCards(final List<AccessPoint> availableAccessPoints,
                           final List<AssignedAccessPoint> assignedAccessPoints) {

        // Sorts the caller's lists in place by door name. They must be mutable, and the caller
        // sees the new order.
        Collections.sort(availableAccessPoints, (first, second) -> first.getName().compareTo(second.getName()));
        Collections.sort(assignedAccessPoints, (first, second) -> first.getName().compareTo(second.getName()));

        // Both cards send their clicks to onClick, which picks an animation from the card's id and
        // the cards' positions.
        binding.accessCards.firstCard.setClickable(true);
        binding.accessCards.secondCard.setClickable(true);
        binding.accessCards.firstCard.setOnClickListener(this);
        binding.accessCards.secondCard.setOnClickListener(this);
        // Visibility and card positions are settled before the adapters receive the new data.
        updateCardVisibility(availableAccessPoints, assignedAccessPoints);

        // Adapters are created on the first call and then reused, so later calls only swap the
        // items and notify.
        if (adapterAvailableAccessPoints == null) {
            adapterAvailableAccessPoints = new AccessPointAdapter(availableAccessPoints, R.layout.access_point_item);
            binding.accessCards.firstCardList.setAdapter(adapterAvailableAccessPoints);
        } else {
            adapterAvailableAccessPoints.setItems(availableAccessPoints);
            adapterAvailableAccessPoints.notifyDataSetChanged();
        }

        if (adapterAssignedAccessPoints == null) {
            adapterAssignedAccessPoints = new AccessPointAdapter(assignedAccessPoints, R.layout.assigned_access_point_item);
            binding.accessCards.secondCardList.setAdapter(adapterAssignedAccessPoints);
        } else {
            adapterAssignedAccessPoints.setItems(assignedAccessPoints);
            adapterAssignedAccessPoints.notifyDataSetChanged();
        }
    }

    /**
     * If a list is empty, its card is hidden and the other card is collapsed to the top with a
     * scrollable list. When both lists are empty, the sequence ends with the first card visible
     * and collapsed and the second card hidden, because collapseFirstCard runs last and makes the
     * first card visible again. Only when both lists have items does layoutCards restore both
     * cards.
     */
    private void updateCardVisibility(final List<AccessPoint> availableAccessPoints,
                                      final List<AssignedAccessPoint> assignedAccessPoints) {
        if (availableAccessPoints.isEmpty() || assignedAccessPoints.isEmpty()) {
            if (availableAccessPoints.isEmpty()) {
                binding.accessCards.firstCard.setVisibility(View.GONE);
                collapseSecondCard();
            }
            if (assignedAccessPoints.isEmpty()) {
                binding.accessCards.secondCard.setVisibility(View.GONE);
                collapseFirstCard();
            }
        } else {
            binding.accessCards.firstCard.setVisibility(View.VISIBLE);
            binding.accessCards.secondCard.setVisibility(View.VISIBLE);
            binding.accessCards.firstCard.setClickable(true);
            binding.accessCards.secondCard.setClickable(true);
            layoutCards();
        }
    }

    /**
     * Collects the names shown on the guest key card. Available access points are taken except the
     * one whose name equals the room name, then assigned points that have no category or whose
     * door category string equals COMMON's.
     */
    private void updateAccessPointNames(final List<AssignedAccessPoint> assignedAccessPoints,
                                        final List<AccessPoint> availableAccessPoints,
                                        final String roomName) {
        accessPointNames = "";
        for (AccessPoint accessPoint : availableAccessPoints) {
            if(!accessPoint.getName().equals(roomName)) {
                accessPointNames = appendRoomName(accessPointNames, accessPoint.getName());
            }
        }
        // Assigned access points without a category are appended,
        // otherwise only the common ones
        for (AssignedAccessPoint accessPoint : assignedAccessPoints) {
            if (accessPoint.getCategory() == null) {
                accessPointNames = appendRoomName(accessPointNames, accessPoint.getName());
            } else if (accessPoint.getCategory().getDoorCategory().equals(DoorCategory.COMMON.getDoorCategory())) {
                // if the assignedAccessPoint category is common, append
                accessPointNames = appendRoomName(accessPointNames, accessPoint.getName());
            }
        }

        // With no names, the label is hidden and the click listeners are removed, so the panel
        // cannot be opened.
        if (accessPointNames.isEmpty()) {
            binding.keyCard.additionalAccessLabel
                    .setVisibility(View.GONE);
            binding.keyCard.keyCardView.setOnClickListener(null);
            binding.keyCard.additionalAccessLabel.setOnClickListener(null);
        } else {
            binding.keyCard.additionalAccessLabel.setVisibility(View.VISIBLE);
            // The title is singular or plural by whether the joined text contains a comma: "Pool"
            // gets common_area and "Pool, Gym" gets common_areas; a single name that itself holds
            // a comma also gets the plural.
            if (!accessPointNames.contains(",")) {
                binding.keyCard.additionalAccess.title.setText(resources.getString(R.string.common_area));
            } else {
                binding.keyCard.additionalAccess.title.setText(resources.getString(R.string.common_areas));
            }
        }

        // The names are set even when empty, which clears names left from an earlier update.
        binding.keyCard.additionalAccess.names.setText(accessPointNames);


        // If the panel was slid out, it moves back to rest over 10 ms, from starTranslationX and
        // starTranslationY and a 10 degree tilt. The flag is cleared either way.
        if (hasPendingAnimate) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_X, starTranslationX, 0);
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_Y, starTranslationY, 0);
            ObjectAnimator alphaAngle = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, "rotation", 10f, 0.0f);
            AnimatorSet animatorSetAlpha = new AnimatorSet();
            animatorSetAlpha.setDuration(10);
            animatorSetAlpha.playTogether(alpha, alphaIn, alphaAngle);
            animatorSetAlpha.start();
        }
        hasPendingAnimate = false;
    }

    /**
     * Used to block taps on both cards while an animation runs, and to enable each card again when
     * it ends.
     */
    private void setCardsClickable(
            final boolean firstCardClickable,
            final boolean secondCardClickable) {
        binding.accessCards.firstCard.setClickable(firstCardClickable);
        binding.accessCards.secondCard.setClickable(secondCardClickable);
    }

    /**
     * The default error reuses the message view of the revoked page.
     */
    private void showDefaultError() {
        binding.revoked.revokedMessage.setText(resources.getString(R.string.errorKeyDefault));
    }

    /**
     * Arrival-path counterpart of updateAccessPointNames. It takes the names ready-made, picks the
     * title by list size rather than by commas, and joins them through setCommonRoomsAssignment.
     * The null and empty check keeps the get(0) call there in range.
     */
    private void setAnimationForKeyCardAssignment(final List<String> roomsWithCommonAccess) {
        if (roomsWithCommonAccess != null && !roomsWithCommonAccess.isEmpty()) {
            binding.keyCard.additionalAccessLabel.setVisibility(View.VISIBLE);

            if (roomsWithCommonAccess.size() == 1) {
                binding.keyCard.additionalAccess.title.setText(resources.getString(R.string.common_area));
            } else {
                binding.keyCard.additionalAccess.title.setText(resources.getString(R.string.common_areas));
            }
            setCommonRoomsAssignment(roomsWithCommonAccess);
        } else {
            binding.keyCard.additionalAccessLabel.setVisibility(View.GONE);
            binding.keyCard.keyCardView.setOnClickListener(null);
            binding.keyCard.additionalAccessLabel.setOnClickListener(null);
        }

        // The same snap-back as in updateAccessPointNames, so the panel returns to rest after new
        // names arrive.
        if (hasPendingAnimate) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_X, starTranslationX, 0);
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_Y, starTranslationY, 0);
            ObjectAnimator alphaAngle = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, "rotation", 10f, 0.0f);
            AnimatorSet animatorSetAlpha = new AnimatorSet();
            animatorSetAlpha.setDuration(10);
            animatorSetAlpha.playTogether(alpha, alphaIn, alphaAngle);
            animatorSetAlpha.start();
        }
        hasPendingAnimate = false;
    }

    /**
     * Only WARNING and CRITICAL, matched case-insensitively against the enum names, change the
     * icon; any other status keeps the previous drawable.
     */
    private void setBatteryImageView(String status) {
        if (status.equalsIgnoreCase(StatusLevel.WARNING.name())) {
            binding.keyCard.batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_battery_warning));
        } else if (status.equalsIgnoreCase(StatusLevel.CRITICAL.name())) {
            binding.keyCard.batteryIcon.setImageDrawable(getResources().getDrawable(R.drawable.battery_critical));
        }
    }

    private void setBatteryLayoutVisibility(int visibility) {
         binding.keyCard.batteryLayout.setVisibility(visibility);
    }

    /**
     * The row is shown only when the property-type comparison holds and the status is neither
     * empty nor GOOD, case-insensitively. Otherwise it is INVISIBLE and keeps its space, unlike
     * the GONE set by the update methods. The status string is read only after the first
     * comparison passes.
     */
    private void setBatteryStatus(String status) {
        if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString()) && !status.isEmpty() && !status.equalsIgnoreCase(StatusLevel.GOOD.name())){
            setBatteryLayoutVisibility(View.VISIBLE);
            setBatteryImageView(status);
        } else {
            setBatteryLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs at least one element. Example: ["Pool", "Gym", "Spa"] gives "Pool, Gym, Spa".
     */
    private void setCommonRoomsAssignment(final List<String> accessPointsWithAdHocAssignments) {
        String accessPointNames = accessPointsWithAdHocAssignments.get(0);
        for (int i = 1; i < accessPointsWithAdHocAssignments.size(); i++) {
            accessPointNames += ", " + accessPointsWithAdHocAssignments.get(i);
        }
        binding.keyCard.additionalAccess.names.setText(accessPointNames);
    }

    /**
     * With a physical check-in point the text is see_front_desk, otherwise see_front_desk_waiting.
     */
    private void setPhysicalCheckInText(final boolean hasPhysicalCheckInAccessPoint) {
        if (hasPhysicalCheckInAccessPoint) {
            binding.waiting.waitingMessage.setText(resources.getString(R.string.see_front_desk));
        } else {
            binding.waiting.waitingMessage.setText(resources.getString(R.string.see_front_desk_waiting));
        }
    }

    /**
     * Text is set only for KEY_REVOKED; any other state leaves the previous message in place.
     */
    private void setRevokedText(
            final KeyState state) {
        if (state == KeyState.KEY_REVOKED) {
            binding.revoked.revokedMessage.setText(resources.getString(R.string.key_status_revoked));
        }
    }

    /**
     * Names longer than 10 characters get 20dp and the rest get 36dp: "101" is drawn at 36dp and a
     * 12-character name at 20dp. The size is set on every call, so a short name after a long one
     * goes back to 36dp.
     */
    private void setRoomNumberDeactivated(final String roomName) {
        if (roomName.length() > 10) {
            binding.reissue.deactivatedRoomNumber.setTextSize(TypedValue.
                    COMPLEX_UNIT_DIP, 20);
        } else {
            binding.reissue.deactivatedRoomNumber.setTextSize(TypedValue.
                    COMPLEX_UNIT_DIP, 36);
        }
        binding.reissue.deactivatedRoomNumber.setText(roomName);
    }

    /**
     * The same sizing rule as the deactivated room number, applied to the key card.
     */
    private void setRoomNumberText(final String roomName) {
        if (roomName.length() > 10) {
            binding.keyCard.roomNumber.setTextSize(TypedValue.
                    COMPLEX_UNIT_DIP, 20);
        } else {
            binding.keyCard.roomNumber.setTextSize(TypedValue.
                    COMPLEX_UNIT_DIP, 36);
        }
        binding.keyCard.roomNumber.setText(roomName);
    }

    /**
     * Text is set only for CHECKED_IN_ON_OTHER_DEVICE; checkArrivalState calls it only in that
     * case.
     */
    private void setWarningText(
            final KeyState state) {
        if (state == KeyState.CHECKED_IN_ON_OTHER_DEVICE) {
            binding.otherDevice.warningMessage.setText(resources.getString(R.string.see_front_desk));
        }
    }

    /**
     * Reloads localized resources before reading the string, as the update methods do.
     */
    private void showLoadingMessage() {
        final Context context = this.context;
        resources = ResourceUtils.localizedResources(context);
        binding.waiting.waitingMessage.setText(resources.getString(R.string.access_pending));
    }

    /**
     * Pins the second card at margin 20, unclickable and with a scrollable list. If the first card
     * was expanded, slideCardsUp also starts; the fixed margin here takes effect at once, while
     * that animation works over later frames.
     */
    private void collapseSecondCard() {
        if (firstCardExpanded) {
            slideCardsUp();
        }
        binding.accessCards.secondCard.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams secondCardParams = ((RelativeLayout.LayoutParams) binding.accessCards.secondCard.getLayoutParams());
        secondCardParams.topMargin = 20;
        binding.accessCards.secondCard.setClickable(false);
        binding.accessCards.secondCard.setLayoutParams(secondCardParams);
        binding.accessCards.secondCardList.setLayoutManager(layoutManager(true));
    }

    /**
     * Restores the two-card layout. If either card is in a moved state, an animation does it;
     * otherwise the captured margins are applied at once. Example: first-card side margins of 16
     * give the second card 46 on each side, so it is drawn 30 px narrower on each edge.
     */
    private void layoutCards() {
        if (secondCardCollapesed) {
            slideCardsDown();
        } else {
            if (firstCardExpanded) {
                slideCardsUp();
            } else {
                binding.accessCards.firstCard.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams firstCardParams = ((RelativeLayout.LayoutParams) (binding.accessCards.firstCard.getLayoutParams()));
                firstCardParams.topMargin = (int) firstCardTopMargin;
                binding.accessCards.firstCard.setLayoutParams(firstCardParams);

                binding.accessCards.firstCard.setClickable(true);
                binding.accessCards.firstCardList.setLayoutManager(layoutManager(false));

                binding.accessCards.secondCard.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams secondCardParams = ((RelativeLayout.LayoutParams) binding.accessCards.secondCard.getLayoutParams());
                secondCardParams.topMargin = (int) secondCardTopMargin;
                secondCardParams.leftMargin = firstCardParams.leftMargin + 30;
                secondCardParams.rightMargin = firstCardParams.rightMargin + 30;
                binding.accessCards.secondCard.setClickable(true);
                binding.accessCards.secondCard.setLayoutParams(secondCardParams);
                binding.accessCards.secondCardList.setLayoutManager(layoutManager(false));
            }
        }
    }

    /**
     * Mirror of collapseSecondCard: pins the first card at margin 20, unclickable and scrollable,
     * sliding the second card down first if it was collapsed.
     */
    private void collapseFirstCard() {
        if (secondCardCollapesed) {
            slideCardsDown();
        }
        binding.accessCards.firstCard.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams firstCardParams = ((RelativeLayout.LayoutParams) binding.accessCards.firstCard.getLayoutParams());
        firstCardParams.topMargin = 20;
        binding.accessCards.firstCard.setClickable(false);
        binding.accessCards.firstCardList.setLayoutManager(layoutManager(true));

        binding.accessCards.firstCard.setLayoutParams(firstCardParams);
    }

    /**
     * Slides the panel out by the given offsets and angle with overshoot over 400 ms, and marks a
     * move-back as pending. With addClickListener, the listeners are removed at the start and
     * restored at the end, so taps during the motion do not enter onClick again.
     */
    public void animateAdditionalAccessIn(int translationLeft, int translationInit, float angle, boolean addClickListener) {
        hasPendingAnimate = true;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_X, 0, translationLeft);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_Y, 0, translationInit);
        ObjectAnimator alphaAngle = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, "rotation", 0.0f, angle);
        AnimatorSet animatorSetAlpha = new AnimatorSet();
        animatorSetAlpha.setDuration(400);
        animatorSetAlpha.setInterpolator(new OvershootInterpolator());
        animatorSetAlpha.playTogether(alpha, alphaIn, alphaAngle);
        animatorSetAlpha.addListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (addClickListener) {
                    binding.keyCard.keyCardView.setOnClickListener(null);
                    binding.keyCard.additionalAccessLabel.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (addClickListener) {
                    binding.keyCard.keyCardView.setOnClickListener(KeyStateView.this);
                    binding.keyCard.additionalAccessLabel.setOnClickListener(KeyStateView.this);
                }
            }
        });

        animatorSetAlpha.start();

    }

    /**
     * Reverse motion with a caller-chosen duration, clearing the pending flag at once. Only the
     * removal of listeners at the start depends on addClickListener; they are restored at the end
     * in every case.
     */
    public void animateAdditionalAccessOut(int translationLeft, int translationInit, float angle, boolean addClickListener, int duration) {
        hasPendingAnimate = false;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_X, translationLeft, 0);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, View.TRANSLATION_Y, translationInit, 0);
        ObjectAnimator alphaAngle = ObjectAnimator.ofFloat(binding.keyCard.additionalAccessView, "rotation", angle, 0.0f);

        AnimatorSet animatorSetAlpha = new AnimatorSet();
        animatorSetAlpha.setDuration(duration);
        animatorSetAlpha.setInterpolator(new OvershootInterpolator());
        animatorSetAlpha.playTogether(alpha, alphaIn, alphaAngle);
        animatorSetAlpha.addListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (addClickListener) {
                    binding.keyCard.keyCardView.setOnClickListener(null);
                    binding.keyCard.additionalAccessLabel.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.keyCard.keyCardView.setOnClickListener(KeyStateView.this);
                binding.keyCard.additionalAccessLabel.setOnClickListener(KeyStateView.this);
            }
        });

        animatorSetAlpha.start();
    }


    /**
     * Each click first toggles the panel, whatever view was clicked, including the access cards.
     * The panel counts as in when its x is below half its width. Example: a screen width of 1080
     * and panel width of 600 give (1080 - 600) / 2 + 600 / 2 = 240 + 300 = 540 px sideways, with
     * 60 px down and 10 degrees of tilt.
     */
    @Override
    public void onClick(View v) {

        if (binding.keyCard.additionalAccessView.getX() < (binding.keyCard.additionalAccessView.getWidth() / 2)) {
            AnalyticsTracker.trackUserAction(UserAction.SHOW_ADDITIONAL_ACCESS);
            animateAdditionalAccessIn((screenWidth - binding.keyCard.additionalAccessView.getWidth()) / 2 +
                            binding.keyCard.additionalAccessView.getWidth() / 2,
                    60, 10, true);
        } else {
            AnalyticsTracker.trackUserAction(UserAction.HIDE_ADDITIONAL_ACCESS);
            animateAdditionalAccessOut((screenWidth - binding.keyCard.additionalAccessView.getWidth()) / 2 +
                            binding.keyCard.additionalAccessView.getWidth() / 2,
                    60, 10, true, 400);
        }

        // For the card_key_access view, a first card that sits lower than the second means the
        // second card slides out; otherwise slideCardsUp runs.
        if (v == findViewById(R.id.card_key_access)) {
            if (binding.accessCards.firstCard.getY() > binding.accessCards.secondCard.getY()) {
                slideSecondCardOut();
            } else {
                slideCardsUp();
            }
        }

        // For the card_front_desk_access view, a second card with y above 50 is treated as resting
        // and the first card fades out; otherwise slideCardsDown runs.
        if (v == findViewById(R.id.card_front_desk_access)) {
            if (binding.accessCards.secondCard.getY() > 50) {
                fadeOutAvailableAccessPoint();
            } else {
                slideCardsDown();
            }
        }
    }

    /**
     * When enabling, listeners are attached only if accessPointNames is non-empty, so the panel
     * cannot be opened with nothing to show.
     */
    public void setClickOnCard(boolean enable) {
        if (enable) {
            if (accessPointNames.isEmpty()) {
                binding.keyCard.keyCardView.setOnClickListener(null);
                binding.keyCard.additionalAccessLabel.setOnClickListener(null);
            } else {
                binding.keyCard.keyCardView.setOnClickListener(this);
                binding.keyCard.additionalAccessLabel.setOnClickListener(this);
            }
        } else {
            binding.keyCard.keyCardView.setOnClickListener(null);
            binding.keyCard.additionalAccessLabel.setOnClickListener(null);
        }
    }

    /**
     * Entry point for reservation states; on the staff path the lists must be mutable because they
     * are sorted in place.
     */
    public void updateKeyState(
            final ReservationState state,
            final String roomName,
            final List<AssignedAccessPoint> assignedAccessPoints,
            final Key key,
            final UserRole role,
            final List<AccessPoint> availableAccessPoints,
            final String batteryStatus) {
        // Resources are reloaded on each update so the strings follow the current localization.
        resources = ResourceUtils.localizedResources(context);
        // The battery row is hidden with GONE first; only the guest path with a key object can
        // change it again.
        setBatteryLayoutVisibility(View.GONE);
        int pos = checkOutState(state, roomName, assignedAccessPoints, key, role, availableAccessPoints, batteryStatus);
        // The guard bounds only the upper end. A position at or past the child count keeps the
        // current child. checkOutState never returns a negative position.
        if (pos < getChildCount()) {
            setDisplayedChild(pos);
        }
    }

    /**
     * Entry point for key-arrival states, with the same resource reload, battery reset and index
     * guard as updateKeyState.
     */
    public void updateKeyArrival(
            final KeyState state,
            final String roomName,
            final List assignedAccessPoints,
            final boolean hasPhysicalCheckInAccessPoint,
            final Key key,
            final UserRole role,
            final List<AccessPoint> availableAccessPoints,
            final String batteryStatus) {
        resources = ResourceUtils.localizedResources(context);
        setBatteryLayoutVisibility(View.GONE);
        int pos = checkArrivalState(state, roomName, assignedAccessPoints, hasPhysicalCheckInAccessPoint, key, role, availableAccessPoints, batteryStatus);
        if (pos < getChildCount()) {
            setDisplayedChild(pos);
        }
    }

}
