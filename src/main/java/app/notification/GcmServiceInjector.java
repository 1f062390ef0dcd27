/*
 * Assigns collaborators straight into fields of a GcmHandlerService instance, so those fields must
 * be visible to this package. Each setter writes one field: setDeviceKeyStore fills
 * reservationRepository, setMessageSyncer fills fcmRepository, setAuthStore fills
 * assignmentInteractor, setLocalDatabase fills assignmentStorage and setHotelStore fills
 * reservationStorage.
 */
package app.notification;

import app.assignment.AssignmentInteractor;
import app.reservation.ReservationRepository;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

/**
 * Used to inject dependencies into GcmHandlerService.
 */
public abstract class GcmServiceInjector {

    public static void setDeviceKeyStore(GcmHandlerService service, ReservationRepository reservationRepository) {
        service.reservationRepository = reservationRepository;
    }

    public static void setMessageSyncer(GcmHandlerService service, MessageSyncer messageSyncer) {
        service.fcmRepository = messageSyncer;
    }

    public static void setAuthStore(GcmHandlerService service, AssignmentInteractor assignmentInteractor) {
        service.assignmentInteractor = assignmentInteractor;
    }

    public static void setLocalDatabase(GcmHandlerService service, AssignmentStorage assignmentStorage) {
        service.assignmentStorage = assignmentStorage;
    }

    public static void setHotelStore(GcmHandlerService service, ReservationStorage reservationStorage) {
        service.reservationStorage = reservationStorage;
    }
}
