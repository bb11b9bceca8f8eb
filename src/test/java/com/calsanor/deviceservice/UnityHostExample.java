/*
 * Prints every DeviceService result once in a fixed order, the way a game would query them at
 * start-up. It asserts nothing, so it only shows the values and fails when a call throws. The
 * activity must be published in UnityPlayer.currentActivity before the first call.
 */
package com.calsanor.deviceservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does Unity's part: starts the game's activity from a deep link, then calls as C# scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

  @Test
  public void run() {
    Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://reward?coins=50"));
    Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
    UnityPlayer.currentActivity = activity;

    System.out.println("GetAndroidID: " + DeviceService.GetAndroidID());
    System.out.println("GetAmazonAdID: " + DeviceService.GetAmazonAdID());
    System.out.println("GetGoogleAdId: " + DeviceService.GetGoogleAdId(activity));
    System.out.println("GetFirstInstalltime: " + DeviceService.GetFirstInstalltime());
    System.out.println("GetLastUpdatetime: " + DeviceService.GetLastUpdatetime());
    System.out.println("GetElapsedRealtime: " + DeviceService.GetElapsedRealtime());
    System.out.println("GetUrlInfo: " + DeviceService.GetUrlInfo());
    // The second call shows that the deep link is consumed: it prints an empty string.
    System.out.println("GetUrlInfo: " + DeviceService.GetUrlInfo());
    System.out.println("GetAndroidVersion: " + DeviceService.GetAndroidVersion());
    // A repeat index of -1 plays the pattern once.
    System.out.println("StartShock: " + DeviceService.StartShock(new long[] {0, 200, 100, 200}, -1));
    System.out.println("CreateOneShot: " + DeviceService.CreateOneShot(300, 255));
    System.out.println("StopShock: " + DeviceService.StopShock());
    System.out.println("getScreentHeight: " + DeviceService.getScreentHeight());
  }
}
