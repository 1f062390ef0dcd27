/*
 * Static setters that each assign one package-visible storage field of a LockStatusResolver,
 * letting code outside that class supply its reservation, assignment and lock-info storage with no
 * check on the value.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

public abstract class LockStatusResolverInjector {

  public static void injectAssignmentStorage(LockStatusResolver lockStatusResolver, AssignmentStorage assignmentStorage) {
    lockStatusResolver.assignmentStorage = assignmentStorage;
  }

  public static void injectLockInfoStorage(LockStatusResolver lockStatusResolver, LockInfoStorage lockInfoStorage) {
    lockStatusResolver.lockInfoStorage = lockInfoStorage;
  }

  /**
   * The resolver reads reservationStorage in each of its reservation lookups.
   */
  public static void injectReservationStorage(LockStatusResolver lockStatusResolver, ReservationStorage reservationStorage) {
    lockStatusResolver.reservationStorage = reservationStorage;
  }
}
