/*
 * Lists the classes whose fields the application's object graph fills: one inject overload per
 * target type, covering the application, activities, views, dialogs, a service and lock handling
 * classes. The overloads differ only in parameter type, so which one runs is fixed at compile time
 * by the argument's static type. A target class with no overload of its own but with a listed
 * supertype resolves to that supertype's overload.
 */
package app.lifecycle;

import app.ble.ScanController;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.AbstractReservationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.CheckInActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RequestKeyActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockFeedbackHandler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.SettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback.GiveFeedbackActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;

import reservation.ui.ReservationCardDialog;
import reservation.ui.ReservationListDialog;

/**
 * The application's object graph: one inject method for each class that asks for its fields.
 */
public interface ApplicationComponent {
    /**
     * The application class is itself a target, so its fields come from this same graph.
     */
    void inject(HmaApplication application);

    void inject(StartActivity activity);

    void inject(ApplicationSyncActivity activity);

    void inject(RegisterActivity activity);

    void inject(AwaitingConfirmationActivity activity);

    void inject(ReservationSyncActivity activity);

    void inject(ReservationListActivity activity);

    /**
     * The abstract base has its own overload, so a subclass passed under this type gets only the
     * fields this overload fills.
     */
    void inject(AbstractReservationActivity activity);

    void inject(CheckInActivity activity);

    void inject(RequestKeyActivity activity);

    void inject(ReservationDetailActivity activity);

    /**
     * Targets are not only activities: this view and the two dialogs below are filled through the
     * same graph.
     */
    void inject(ReservationDetailView view);

    void inject(ReservationCardDialog view);

    void inject(ReservationListDialog view);

    void inject(ContactDetailsActivity activity);

    void inject(DeepLinkActivity activity);

    void inject(MessageActivity activity);

    /**
     * From here the targets are non-screen classes: the push handler service and the lock handling
     * classes.
     */
    void inject(GcmHandlerService service);

    void inject(LockFeedbackHandler handler);

    /**
     * The resolver that ConnectionFeedbackReceiver fills with lock results gets its own fields
     * through this overload.
     */
    void inject(LockStatusResolver resolver);

    void inject(ScanController controller);

    void inject(SettingsActivity activity);

    void inject(GiveFeedbackActivity activity);

    /**
     * Developer settings are a separate target from the settings screen above, so each needs its
     * own overload.
     */
    void inject(DeveloperSettingsActivity activity);
}
