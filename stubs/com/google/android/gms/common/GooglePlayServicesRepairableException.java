// Stand-in for Google Play services' exception: the Google Play services app needs a repair.
package com.google.android.gms.common;

/**
 * This has no status code or intent, unlike the real class.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
