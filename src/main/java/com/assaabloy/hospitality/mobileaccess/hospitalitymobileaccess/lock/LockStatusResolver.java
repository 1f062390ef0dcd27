/*
 * Turns a lock's reported key status and event code into a string resource and records which lock
 * a guest's key was used on. Callers first store status level, access point number, key status,
 * event code and feedback type through the setters; getMessageResId then maps key status and event
 * code to a resource id, with -1 meaning no message. updateLockInfo finds the reservation whose
 * issued key covers the access point, drops it when another hotel's reservation has the same
 * access point id, and saves a LockInfo in both the flat list and the per-hotel map.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

import model.Assignment;
import keys.Key;
import app.model.FeedbackType;
import app.model.KeyStatus;
import app.model.LockEventCode;
import app.model.StatusLevel;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockStatusResolver {
  /**
   * Set when findReservationForAccessPoint calls inject(this); updateLockInfo and
   * getNotIssuedMessageResId both begin with that lookup, so the later reads in
   * ensureUniqueAccessPoint, resolveAccessPointName and the save methods come after it.
   */
  ReservationStorage reservationStorage;
  AssignmentStorage assignmentStorage;
  LockInfoStorage lockInfoStorage;
  /**
   * Defaults stay in place until the setters run; feedbackType is only read back through
   * getFeedbackType.
   */
  private FeedbackType feedbackType = FeedbackType.NO_FEEDBACK;
  private KeyStatus keyStatus = KeyStatus.INVALID;
  private LockEventCode lockEventCode = LockEventCode.INVALID;
  private StatusLevel statusLevel = StatusLevel.INVALID;
  /**
   * Defaults to 0 and is compared as its decimal text, e.g. 105 becomes "105", against access
   * point, assigned access point and door ids.
   */
  private int accessPointNumber;
  /**
   * Raw map of Integer resource ids that the (int) casts unbox. GUEST_COMMON_ROOM maps to -1, the
   * value meaning no message, and the resolve helpers only look up codes present here.
   */
  private static final Map lockEventMessages = new EnumMap<LockEventCode, Integer>(LockEventCode.class) {
    {
      put(LockEventCode.GUEST_CARD, R.string.lock_status_guest_card);
      put(LockEventCode.GUEST_ENTRANCE, R.string.lock_status_guest_card);
      put(LockEventCode.GUEST_COMMON_ROOM, -1);
      put(LockEventCode.KEY_BLOCKED_BY_DND, R.string.lock_status_dnd);
      put(LockEventCode.COMMAND_NOT_VALID, R.string.lock_status_command_not_valid);
      put(LockEventCode.COUNTER_VALUE_LOW, R.string.lock_status_low_privilege);
      put(LockEventCode.PASSAGE_REVOKED, R.string.lock_status_passage_revoked);
      put(LockEventCode.OTHER, R.string.lock_status_access_denied);
    }
  };
  /**
   * Raw map keyed by KeyStatus; STAFF_KEY, SPECIAL_KEY and INVALID have no entry, which
   * getMessageResId relies on to keep its earlier value.
   */
  private static final Map keyStatusMessages = new EnumMap<KeyStatus, Integer>(KeyStatus.class) {
    {
      put(KeyStatus.GUEST_KEY, R.string.lock_status_guest_card);
      put(KeyStatus.KEY_OVERRIDEN, R.string.lock_status_key_overridden);
      put(KeyStatus.KEY_NOT_VALID, R.string.lock_status_not_valid);
      put(KeyStatus.KEY_EXPIRED, R.string.lock_status_expired);
      put(KeyStatus.KEY_CANCELLED, R.string.lock_status_cancelled);
      put(KeyStatus.KEY_GROUP_BLOCKED, R.string.lock_status_blocked);
      put(KeyStatus.WRONG_ROOM, R.string.lock_status_wrong_room);
      put(KeyStatus.WRONG_HOTEL, R.string.lock_status_wrong_hotel);
      put(KeyStatus.KEY_NOT_VALID_AT_TIME, R.string.lock_status_not_valid_at_time);
      put(KeyStatus.KEY_BLOCKED_BY_DEAD_BOLT, R.string.lock_status_deadbolt_active);
      put(KeyStatus.KEY_BLOCKED_BY_PRIVACY, R.string.lock_status_privacy);
      put(KeyStatus.KEY_BLOCKED_BY_BATTERY, R.string.lock_status_open_room_battery_exhausted);
      put(KeyStatus.KEY_BLOCKED_BY_ANTI_PASSBACK, R.string.lock_status_anti_passback);
      put(KeyStatus.KEY_REFUSED_AS_DOOR_NOT_LOCKED, R.string.lock_status_opening_denied);
      put(KeyStatus.KEY_REFUSED_BY_WRONG_PIN, R.string.lock_status_opening_denied_pin);
      put(KeyStatus.KEY_BLOCKED_BY_ACCESS_RULES, R.string.lock_status_access_denied);
      put(KeyStatus.OTHER, R.string.lock_status_access_denied);
    }
  };

  public int getNotIssuedMessageResId(Context context) {
    // This call also injects the storage fields, so it has to come before any use of them. A
    // reservation whose key is not issued counts only when no issued one has this access point.
    Reservation reservation = findReservationForAccessPoint(context);
    if (reservation == null) {
      reservation = findReservationForAccessPoint(context, true);
    }
    // The first lookup returns only issued reservations, so reaching lock_status_cancelled needs
    // the second lookup; e.g. a single not-issued reservation for "7" yields cancelled, while no
    // match or an issued one yields -1.
    if (reservation != null && !reservation.isKeyIssued()) {
      return R.string.lock_status_cancelled;
    }

    return -1;
  }

  public FeedbackType getFeedbackType() {
    return feedbackType;
  }

  private StatusLevel getStatusLevel() {
    return statusLevel;
  }

  private String getAccessPointIdString() {
    return String.valueOf(accessPointNumber);
  }

  private KeyStatus getKeyStatus() {
    return keyStatus;
  }

  /**
   * Uses the status level and access point number set earlier, so those setters must run before
   * updateLockInfo; the notes come from the key.
   */
  private LockInfo buildLockInfo(Key key) {
    StatusLevel statusLevel = getStatusLevel();
    String accessPointIdString = getAccessPointIdString();
    String accessPointName = resolveAccessPointName(accessPointIdString, key);
    String lockNotes = key.getNotes();
    return new LockInfo(statusLevel, accessPointIdString, accessPointName, lockNotes);
  }

  /**
   * The context must be the HmaApplication. Injection runs first because reservationStorage is
   * read right after it. Reservations whose key is not issued are skipped unless includeNotIssued
   * is set. Match order is the main access point, then the assigned access points, then the key's
   * door ids; the first match wins.
   */
  private Reservation findReservationForAccessPoint(Context context) {
    return findReservationForAccessPoint(context, false);
  }

  private Reservation findReservationForAccessPoint(Context context, boolean includeNotIssued) {
    HmaApplication hmaApplication = (HmaApplication) context;
    hmaApplication.getHmaApplicationComponent().inject(this);

    ArrayList<Reservation> reservations = reservationStorage.getReservations();

    for (Reservation res : reservations) {
      if (!includeNotIssued && !res.isKeyIssued()) {
        continue;
      }

      if (res.getAccessPoint() != null && res.getAccessPoint().getId() != null && res.getAccessPoint().getId().equals(getAccessPointIdString())) {
        return res;
      }

      if (!res.getAssignedAccessPoints().isEmpty()) {

        for (AssignedAccessPoint assignedAccessPoint : res.getAssignedAccessPoints()) {
          if (assignedAccessPoint.getId() != null) {
            String id = assignedAccessPoint.getId();
            if (getAccessPointIdString().equals(id)) {
              return res;
            }
          }
        }
      }
      if (res.hasKey()) {
        Key key = res.getKey();
        // The id is compared with the key's whole door id text, so "12" matches a key with door
        // ids "12" but not "12,14".
        if (!key.getDoorIds().isEmpty() && getAccessPointIdString().equals(key.getDoorIds())) {
          return res;
        }
      }

    }
    return null;
  }


  /**
   * Returns null when a reservation of a different hotel has the same main access point id, so
   * updateLockInfo saves nothing for an id shared across hotels, e.g. two hotels both using "7".
   * Reservations of the same hotel, including the given one, are skipped, as are those without
   * access point ids.
   */
  private Reservation ensureUniqueAccessPoint(Reservation reservation) {
    if (reservation == null) {
      return null;
    }
    ArrayList<Reservation> reservations = reservationStorage.getReservations();

    // With fewer than two stored reservations no other hotel can share the id.
    if (reservations.size() < 2) {
      return reservation;
    }

    for (Reservation res : reservations) {
      if (res.getHotel().getId().equals(reservation.getHotel().getId())) {
        continue;
      }

      if (res.getAccessPoint() == null || res.getAccessPoint().getId() == null ||
          reservation.getAccessPoint() == null || reservation.getAccessPoint().getId() == null) {
        continue;
      }

      if (res.getAccessPoint().getId().equals(reservation.getAccessPoint().getId())) {
        return null;
      }
    }
    return reservation;
  }

  /**
   * Prefers a name from any stored reservation's main or assigned access point with this id.
   * Failing that, when any assignment is active and the key's comma-separated door ids contain the
   * id, the id itself is returned; e.g. door ids "12,14" and id "14" give "14", while with no
   * active assignment the whole "12,14" comes back.
   */
  private String resolveAccessPointName(String accessPointIdString, Key key) {
    ArrayList<Reservation> reservations = reservationStorage.getReservations();

    for (Reservation res : reservations) {
      if (res.getAccessPoint() != null && res.getAccessPoint().getId() != null &&
          res.getAccessPoint().getId().equals(accessPointIdString)) {
        return res.getAccessPoint().getName();
      }
      for (AssignedAccessPoint assignedAccessPoint : res.getAssignedAccessPoints()) {
        if (assignedAccessPoint.getId() != null && assignedAccessPoint.getId().equals(accessPointIdString)) {
          return assignedAccessPoint.getName();
        }
      }
    }
    ArrayList<Assignment> assignments = assignmentStorage.getAssignments();
    if (!assignments.isEmpty()) {
      for (Assignment assignment : assignments) {
        if (assignment.isActive()) {
          String[] keyGroupIds = key.getDoorIds().split(",");
          for (String id : keyGroupIds) {
            if (id.equals(getAccessPointIdString())) {
              return getAccessPointIdString();
            }
          }
        }
      }
    }
    return key.getDoorIds();
  }

  private LockEventCode getLockEventCode() {
    return lockEventCode;
  }

  /**
   * Checks if a given {@link Key} is related to a specific {@link LockInfo}
   * @param key       {@link Key} instance to use
   * @param lockInfo  {@link LockInfo} instance to use
   * @return          true if {@link Key} can be related to a specific {@link LockInfo}
   */
  private static boolean matchesKey(Key key, LockInfo lockInfo) {
    // Requires equality of the full door id text, so a LockInfo for "12" does not match a key with
    // "12,14".
    return lockInfo.getDoorId() != null
      && key.getDoorIds() != null
      && lockInfo.getDoorId().equals(key.getDoorIds());
  }

  /**
   * Saves nothing when no issued reservation covers the access point, when another hotel shares
   * its id, or when the reservation has no key.
   */
  public void updateLockInfo(Context context) {
    Reservation reservation = findReservationForAccessPoint(context);
    reservation = ensureUniqueAccessPoint(reservation);

    if (reservation != null && reservation.hasKey()) {
      LockInfo lockInfo = buildLockInfo(reservation.getKey());
      saveLockInfo(reservation.getKey(), lockInfo);
      this.saveHotelLockInfo(reservation.getHotel().getId(), lockInfo);
    }
  }

  /**
   * Returns the guest message based on the {@link KeyStatus}
   */
  private int resolveGuestMessage(KeyStatus keyStatus, LockEventCode lockEventCode) {
    if (lockEventCode == LockEventCode.GUEST_COMMON_ROOM) {
      return (int) lockEventMessages.get(lockEventCode);
    }
    return (int) keyStatusMessages.get(keyStatus);
  }

  /**
   * Returns the message based on the {@link LockEventCode}
   */
  private int resolveBlockedByAccessRulesMessage(KeyStatus keyStatus, LockEventCode lockEventCode) {
    if (lockEventCode == LockEventCode.COUNTER_VALUE_LOW ||
      lockEventCode == LockEventCode.PASSAGE_REVOKED ||
      lockEventCode == LockEventCode.COMMAND_NOT_VALID) {
      return (int) lockEventMessages.get(lockEventCode);
    }
    return (int) keyStatusMessages.get(keyStatus);
  }

  /**
   * Returns the message based on the {@link LockEventCode}
   */
  private int resolvePrivacyMessage(KeyStatus keyStatus, LockEventCode lockEventCode) {
    if (lockEventCode == LockEventCode.KEY_BLOCKED_BY_DND) {
      return (int) lockEventMessages.get(lockEventCode);
    }
    return (int) keyStatusMessages.get(keyStatus);
  }

  public int getMessageResId() {

    // Starts from the access-denied text that KeyStatus.OTHER maps to, kept for any status with no
    // entry, such as INVALID.
    int messageResId = (int) keyStatusMessages.get(KeyStatus.OTHER);
    KeyStatus keyStatus = getKeyStatus();
    LockEventCode lockEventCode = getLockEventCode();

    // Staff and special keys have no keyStatusMessages entry, so the else branch below leaves this
    // at -1.
    if (keyStatus == KeyStatus.STAFF_KEY || keyStatus == KeyStatus.SPECIAL_KEY) {
      messageResId = -1;
    }

    // Guest, privacy and access-rule statuses let certain event codes override the key status
    // text; e.g. GUEST_KEY with GUEST_COMMON_ROOM gives -1, GUEST_KEY with GUEST_CARD gives
    // lock_status_guest_card, and KEY_BLOCKED_BY_ACCESS_RULES with PASSAGE_REVOKED gives
    // lock_status_passage_revoked.
    if (keyStatus == KeyStatus.GUEST_KEY) {
      messageResId = this.resolveGuestMessage(keyStatus, lockEventCode);
    } else if (keyStatus == KeyStatus.KEY_BLOCKED_BY_PRIVACY) {
      messageResId = this.resolvePrivacyMessage(keyStatus, lockEventCode);
    } else if (keyStatus == KeyStatus.KEY_BLOCKED_BY_ACCESS_RULES) {
      messageResId = this.resolveBlockedByAccessRulesMessage(keyStatus, lockEventCode);
    } else {
      if (keyStatusMessages.get(keyStatus) != null) {
        messageResId = (int) keyStatusMessages.get(keyStatus);
      }
    }
    return messageResId;
  }

  public void setStatusLevel(StatusLevel statusLevel) {
    this.statusLevel = statusLevel;
  }

  public void setAccessPointNumber(int accessPointNumber) {
    this.accessPointNumber = accessPointNumber;
  }

  public void setKeyStatus(KeyStatus keyStatus) {
    this.keyStatus = keyStatus;
  }

  public void setFeedbackType(FeedbackType feedbackType) {
    this.feedbackType = feedbackType;
  }

  public void setLockEventCode(LockEventCode lockEventCode) {
    this.lockEventCode = lockEventCode;
  }

  /*
   * Save lock information in the list of all locks, replacing the entry for the same key.
   * */
  private void saveLockInfo(Key key, LockInfo lockInfo) {
    // A null or empty stored list is replaced by a new one; otherwise entries whose door id equals
    // this key's door ids are removed first, so an older entry for the same door ids is replaced,
    // and the whole list is written back.
    List<LockInfo> lockInfoList = lockInfoStorage.getLockInfoList();
    if (lockInfoList == null || lockInfoList.isEmpty()) {
      lockInfoList = new ArrayList<>();
    } else {
      lockInfoList.removeIf(existingLockInfo -> matchesKey(key, existingLockInfo));
    }
    lockInfoList.add(lockInfo);
    lockInfoStorage.saveLockInfoList(lockInfoList);
  }

  /**
   * Save the lock information in a local storage, mapping Lock information by Hotel Id
   */
  private void saveHotelLockInfo(String hotelId, LockInfo lockInfo) {
    // Per-hotel lists are updated the same way but matched on door id; the info is added and the
    // map saved only when it has a room number or a battery status, and since an enum name is
    // never empty any non-null status is enough.
    try {
      List<LockInfo> lockInfoList = new ArrayList<LockInfo>();
      Map<String, List<LockInfo>> hotelLockInfoList = lockInfoStorage.getHotelLockMap();
      if (hotelLockInfoList == null) {
        hotelLockInfoList = new HashMap<>();
      }
      if (hotelLockInfoList.containsKey(hotelId)) {
        lockInfoList = hotelLockInfoList.get(hotelId);
        lockInfoList.removeIf(existingBattInfo -> existingBattInfo.getDoorId().equals(lockInfo.getDoorId()));
      }
      if ((lockInfo.getRoomNumber() != null && !lockInfo.getRoomNumber().isEmpty()) ||
        (lockInfo.getBatteryStatus() != null && !lockInfo.getBatteryStatus().name().isEmpty())) {
        lockInfoList.add(lockInfo);
        hotelLockInfoList.put(hotelId, lockInfoList);
        lockInfoStorage.saveHotelLockMap(hotelLockInfoList);
      }
    } catch (ConcurrentModificationException e) {
      // A ConcurrentModificationException from the list or map is recorded to Crashlytics and this
      // call saves nothing.
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
