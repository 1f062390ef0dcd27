/*
 * Receives each new Firebase messaging token and only passes it on to the base service's handler.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class GcmInstanceIDService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String value) {
    super.onNewToken(value);
  }
}
