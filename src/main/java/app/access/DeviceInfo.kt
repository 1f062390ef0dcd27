/*
 * Wraps DeviceNames.getDeviceName() in an instance method so it can be supplied as an object.
 */
package app.access

import app.device.DeviceNames

class DeviceInfo {
  fun getDeviceName2(): String {
    return DeviceNames.getDeviceName()
  }
}
