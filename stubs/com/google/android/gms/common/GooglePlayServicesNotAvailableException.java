// Stand-in for Google Play services' exception: the device lacks the Google Play services app.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
  /**
   * The real class takes an error code, not a message.
   */
  public GooglePlayServicesNotAvailableException(String message) {
    super(message);
  }
}
