/*
 * Static setters that assign a LockFeedbackHandler's package-visible fields, so outside code can
 * supply its status resolver and lock repository; neither value is checked.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

public abstract class LockFeedbackHandlerInjector {

  public static void injectLockFeedbackResult(LockFeedbackHandler lockFeedbackHandler, LockStatusResolver lockStatusResolver) {
    lockFeedbackHandler.lockFeedbackResult = lockStatusResolver;
  }

  public static void injectLockRepository(LockFeedbackHandler lockFeedbackHandler, LockRepository lockRepository) {
    lockFeedbackHandler.lockRepository = lockRepository;
  }
}
