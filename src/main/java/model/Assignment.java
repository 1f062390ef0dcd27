package model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.BaseAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;

import java.util.List;

import keys.Key;

import org.joda.time.DateTime;

/**
 * A staff assignment as the backend sends it, plus what this device adds: the matched key and
 * the key state worked out from it.
 */
public class Assignment extends BaseAssignment {

    private Key key;
    private KeyState keyStateEnum;

    public Assignment(final DateTime startDate, final DateTime endDate, final String guestId, final String id,
                      final Hotel hotel, final String credentialId, final List<String> commonAccess,
                      final List<String> accessPoints, final String keyState) {
        super(startDate, endDate, guestId, id, hotel, credentialId, commonAccess, accessPoints, keyState);
    }

    public Key getKey() {
        return key;
    }

    public boolean hasKey() {
        return key != null;
    }

    public void assignKey(Key key) {
        this.key = key;
    }

    public void applyKeyState(KeyState keyState) {
        this.keyStateEnum = keyState;
    }

    /**
     * Until a key state is applied, it follows the backend's key state.
     */
    public KeyState getKeyStateEnum() {
        if (keyStateEnum == null) {
            return KeyState.create(hasKey(), getKeyState(), true);
        }
        return keyStateEnum;
    }

    /**
     * Active means its key is on this device and usable.
     */
    public boolean isActive() {
        return hasKey() && getKeyStateEnum() == KeyState.KEY_ARRIVED;
    }

    /**
     * True while no key has been asked for yet, so staff can request it.
     */
    public boolean canRequestKey() {
        return getKeyStateEnum() == KeyState.KEY_NOT_REQUESTED;
    }

    /**
     * True while its key is still to be requested (the list's per-hotel queue requests it). An
     * issued key that is not on this device yet is not pending: issueKeys fetches it.
     */
    public boolean shouldRequestKey() {
        return canRequestKey();
    }
}
