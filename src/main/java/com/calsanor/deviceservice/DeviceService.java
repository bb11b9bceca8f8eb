/*
 * Static helpers that a Unity game calls to read device and app facts and to drive the vibrator.
 * Each one reaches the platform through UnityPlayer.currentActivity, so that activity must be set
 * before any call. Identifier and package lookups fall back to an empty string or 0 when the
 * platform call fails. The two vibrate paths split on API 26 (O): StartShock runs only below it
 * and CreateOneShot only at or above it, and both store the Vibrator in a shared static field that
 * StopShock cancels.
 */
package com.calsanor.deviceservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class DeviceService {
  
  public static String GetAndroidID() 
  {
    return Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }
  
  public static String GetAmazonAdID()
  {
	// Any exception from the settings lookup, including one caused by a null activity, yields ""
	// instead of reaching the caller; a missing key makes getString return null, not "".
	try {
      return Settings.Secure.getString(
          UnityPlayer.currentActivity.getContentResolver(),
          "advertising_id"
          );
	} catch (Exception e) {
	  return "";
	}
  }

  public static String GetGoogleAdId(Context context) {
    // Stays "" when the lookup throws one of the three caught exceptions or returns null info.
    // IllegalStateException, which the call throws on the main thread, is not caught here.
    String advertisingId = "";
    try {
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
      if (adInfo != null) {
        advertisingId = adInfo.getId(); 
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (GooglePlayServicesNotAvailableException e) {
      e.printStackTrace();
    } catch (GooglePlayServicesRepairableException e) {
      e.printStackTrace();
    }
    return advertisingId;
  }

  public static long GetFirstInstalltime()
  {
    String pkgName = UnityPlayer.currentActivity.getPackageName();
    // Returns 0 if the app's own package cannot be found; otherwise the value is in epoch
    // milliseconds.
    long installTime = 0;
    try {
      PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(pkgName, 0);
      installTime = info.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {

    }

    return installTime;
  }
  
  public static long GetLastUpdatetime()
  {
    String pkgName = UnityPlayer.currentActivity.getPackageName();
    // Same fallback as the install time: 0 on lookup failure, otherwise epoch milliseconds.
    long updateTime = 0;
    try {
      PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(pkgName, 0);
      updateTime = info.lastUpdateTime;
    } catch (PackageManager.NameNotFoundException e) {
    
    }
    return updateTime;
  }
  
  public static long GetElapsedRealtime()
  {
    // Milliseconds since boot, including deep sleep, so changes to the wall clock do not affect
    // it.
    return SystemClock.elapsedRealtime();
  }
  
  public static String GetUrlInfo()
  {
    Intent intent = UnityPlayer.currentActivity.getIntent();

    String url = "";
    // Returns "" when the activity was not started with a data URI, for example from the launcher.
    if (intent != null && intent.getData() != null) {
      url = intent.getDataString();
      // Clear the data so the same link is only reported once
      intent.setData(null);
    }

    return url;
  }

  public static int GetAndroidVersion()
  {
    return Build.VERSION.SDK_INT;
  }

	/**
	 * Shared by all three vibration methods and holds whichever Vibrator was fetched last.
	 */
	private static Vibrator vibrator;
	private static long[] pattern = { 100, 400, 100, 400 };

	public static int StartShock(long[] pt, int repeat) {
		// Returns 1 only below API 26; at or above it nothing vibrates and 0 is returned.
		if (GetAndroidVersion() < Build.VERSION_CODES.O) {
			vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
			pattern = pt;
			// With the Vibrator API, repeat is an index into pt where the pattern repeats, or -1 for
			// no repeat; pt alternates wait and vibrate durations in ms.
			vibrator.vibrate(pt,repeat);
			return 1;
		}
		return 0;
	}
	public static int CreateOneShot(long ms, int intensity){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// intensity must be 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE (-1), and ms must be
			// positive; otherwise createOneShot throws IllegalArgumentException.
			VibrationEffect effect = VibrationEffect.createOneShot(ms, intensity);
			vibrator.hasVibrator();
			vibrator.vibrate(effect);
			return 1;
		}
		return 0;
	}
	public static int StopShock(){
		// vibrator is set only once a vibrate call has run, so this returns 0 if nothing was
		// ever started.
		if(vibrator != null){
			vibrator.cancel();
			return 1;
		}
		return 0;
	}

	// Prefers the real display height (including system bars) over the metrics height
	public static int getScreentHeight(){
		Display display = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics  displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Starts from the metrics height, which may exclude system decorations, and this value is
		// kept if the reflective call fails.
		int realHeight = displayMetrics.heightPixels;
		// API 14 to 16 use getRawHeight and API 17 and up use getRealSize; below API 14 the
		// metrics height is returned unchanged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
			try{
				realHeight = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
			}catch(Exception e){

			}
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			try {
				Point realSize = new Point();
				Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
				realHeight = realSize.y;
			}catch(Exception e){

			}
		}
		return realHeight;
	}

}
