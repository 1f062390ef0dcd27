/*
 * Screen shown while a registration waits for confirmation: while resumed it listens and polls
 * through AwaitingConfirmationViewModel, and it completes as registered once reservations are
 * emitted or an ASSIGNMENT_SYNC_COMPLETED event arrives on the EventBus. Completing writes the new
 * state to ApplicationStateStore, starts whichever activity ReservationStateRouter picks for that
 * state, and tells the AwaitingRouter. View model errors go first to DialogHelper's error-code
 * handling and otherwise to a retry dialog whose try-again button restarts polling. The
 * re-register button finishes with the unregistered state instead.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import app.access.ResourceUtils;
import app.access.ToolbarHelper;
import app.access.ViewModelFactory;

import app.binding.ToolbarActionBinding;

import app.booking.ui.BaseMessageFragment;
import app.booking.ui.ViewClickListener;

import app.notification.AwaitingRouter;

import app.transition.TransitionActivity;

import app.sync.SyncEvent;

import app.common.OptionsMenuHandler;

import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;

import de.greenrobot.event.EventBus;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import java.util.List;
import timber.log.Timber;

public class AwaitingConfirmationActivity extends TransitionActivity
{
    private static final String TAG = AwaitingConfirmationActivity.class.getSimpleName();

    /**
     * Default bus instance; registered in onStart and released in onStop or when registration
     * completes.
     */
    private final EventBus eventBus = EventBus.getDefault();

    private final DialogHelper dialogManager = new DialogHelper();

    /**
     * Kept as a field so onRestoreInstanceState can attach the same listener to a retry dialog
     * recreated by the fragment manager.
     */
    private final ViewClickListener dialogListener = new ViewClickListener()
    {
        @Override
        public void onViewClicked( final View view )
        {
            // Clicks on any other view id do nothing.
            if ( view.getId() == R.id.try_again )
            {
                getViewModel( AwaitingConfirmationActivity.this ).startPolling();
            }
        }
    };

    private SessionPreferences sessionStore;

    private ReservationStateRouter reservationStateRouter;

    private ApplicationStateStore registrationStore;

    private AwaitingConfirmationViewModel viewModel;

    /**
     * Package-private, like viewModelFactory, so ActivityFieldInjector can assign it.
     */
    AwaitingRouter flowController;

    ViewModelFactory viewModelFactory;

    private ToolbarActionBinding binding;

    /**
     * Injection must come first: it assigns viewModelFactory, which is null until then and is
     * passed to ViewModelProvider.
     */
    private void initViewModel()
    {
        ( ( HmaApplication ) getApplication() ).getHmaApplicationComponent().inject( this );
        viewModel = new ViewModelProvider( this, viewModelFactory ).get( AwaitingConfirmationViewModel.class );
    }

    private void observeViewModel()
    {
        // The list content is ignored; any emission counts as confirmation.
        viewModel.getReservations().observe( this, all ->
                onAssignmentsLoaded( (List) all ) );

        // Errors are cast to HMAException, so the view model must post only that type.
        viewModel.getErrors().observe( this, er -> onConfirmationFailed( (HMAException) er ) );
    }

    /**
     * Lets the anonymous dialogListener reach the current view model.
     */
    private static AwaitingConfirmationViewModel getViewModel( final AwaitingConfirmationActivity activity )
    {
        return activity.viewModel;
    }

    private void completeRegistration()
    {
        // The state is written before the router builds its intent, and the upward animation pair
        // replaces the default transition for the finish.
        finishWithState( ApplicationStateStore.RegistrationState.REGISTERED );
        overridePendingTransition( R.anim.enter_up, R.anim.exit_up );
        flowController.onRegistrationCompleted();
    }

    private void finishWithState( final ApplicationStateStore.RegistrationState state )
    {
        registrationStore.setState( state );
        // The intent is built from the state read back from the store rather than from the
        // argument.
        startActivity( reservationStateRouter.createLaunchIntent( registrationStore.getState() ) );
        finish();
    }

    private void onConfirmationFailed( final HMAException exception )
    {
        Timber.tag(TAG).e( exception, "Failed to confirm authentication" );

        // handleErrorCode returns true when it dealt with the code itself; only otherwise does a
        // retry dialog show the mapped message.
        if ( !dialogManager.handleErrorCode( exception.getErrorCode(), getSupportFragmentManager() ) )
        {
            dialogManager.showRetryErrorDialog( getSupportFragmentManager(),
                    new ErrorMessageMapper( this ).getErrorMessage( exception ), dialogListener );
        }
    }

    private void onAssignmentsLoaded( final List all )
    {
        // Leaves the bus first so a sync event arriving during completion cannot start a second
        // completion.
        unregisterEventBus();
        completeRegistration();
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        binding = ToolbarActionBinding.inflate( getLayoutInflater() );
        setContentView( binding.getRootLayout() );

        // Must precede observeViewModel, which needs viewModel to be set.
        initViewModel();
        observeViewModel();

        ToolbarHelper.setupToolbar( this, binding.toolBar, false );

        // Created after the observers are attached; LiveData delivers only once the activity is
        // started, so these are set before any callback uses them.
        reservationStateRouter = new ReservationStateRouter( this );
        registrationStore = new ApplicationStateStore( this );
        sessionStore = new SessionPreferences( this );

        binding.actionButton.setOnClickListener( ( final View view ) ->
                onReRegisterClicked( view ) );
    }

    private void onReRegisterClicked( final View view )
    {
        AnalyticsTracker.trackUserAction( UserAction.RE_REGISTER );
        // Finishing as UNREGISTERED lets the router send the user back to the registration path,
        // with a downward animation.
        finishWithState( ApplicationStateStore.RegistrationState.UNREGISTERED );
        overridePendingTransition( R.anim.enter_down, R.anim.exit_down );
    }

    @Override
    public boolean onCreateOptionsMenu( final Menu menu )
    {
        getMenuInflater().inflate( R.menu.menu_halo, menu );
        final MenuItem haloBluetooth = menu.findItem( R.id.menu_halo_bluetooth );
        // Replaces the icon of the Bluetooth item from the shared menu.
        haloBluetooth.setIcon( R.drawable.ic_sheild_only );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( final MenuItem item )
    {
        return OptionsMenuHandler.onItemSelected( item, this );
    }

    /**
     * The event path and the view model's reservations are unregistered before completing, so that
     * a repeated event or a later poll result cannot trigger a second completion.
     */
    public void onEventMainThread( final SyncEvent event )
    {
        Timber.tag("HandoutIssue").d( "EnrollResult" );

        // Other SyncEvent values are ignored.
        if ( event == SyncEvent.ASSIGNMENT_SYNC_COMPLETED )
        {
            unregisterEventBus();
            viewModel.getReservations().removeObservers( this );
            completeRegistration();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Texts are set on each resume; the subtitle inserts the reference held in sessionStore.
        updateTexts();
        // Listening and polling run only between onResume and onPause, so nothing polls while the
        // screen is in the background.
        viewModel.startListening();
        viewModel.startPolling();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        viewModel.stopListening();
        viewModel.stopPolling();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        eventBus.register( this );
    }

    @Override
    public void onStop()
    {
        // Unregistered before calling super; the guard in unregisterEventBus covers a bus already
        // released by completion.
        unregisterEventBus();
        super.onStop();
    }

    @Override
    public void onRestoreInstanceState( final Bundle state )
    {
        // A retry dialog restored by the fragment manager has lost its listener, so it is looked
        // up by tag and given dialogListener again.
        final BaseMessageFragment dialog =
                (BaseMessageFragment) dialogManager.findDialog( getSupportFragmentManager(), "tag_retry_error_dialog" );

        if ( dialog != null )
        {
            dialog.setListener( dialogListener );
        }

        super.onRestoreInstanceState( state );
    }

    private void unregisterEventBus()
    {
        // The check lets both completion and onStop call this without unregistering twice.
        if ( eventBus.isRegistered( this ) )
        {
            eventBus.unregister( this );
        }
    }

    private void updateTexts()
    {
        final Resources resources = ResourceUtils.getResources( this );

        binding.titleText.setText( resources.getString( R.string.awaiting_auth_title ) );
        binding.actionButton.setText( resources.getString( R.string.plates_re_register_device_title ) );
        binding.subtitleText.setText(
                String.format( resources.getString( R.string.awaiting_auth_subtitle ), sessionStore.getReference() ) );
    }
}
