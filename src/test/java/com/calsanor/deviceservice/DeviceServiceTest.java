/*
 * Runs DeviceService's static calls in a Robolectric Android environment and checks each result
 * against a value the test plants first: secure settings, an installed package, the system clock,
 * a launch intent, the vibrator shadow or a screen configuration. Most tests first build an
 * activity and publish it through UnityPlayer.currentActivity, because the calls that take no
 * context are only made after that field is set. The vibration test changes the static SDK level
 * and puts it back in a finally block.
 */
package com.calsanor.deviceservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest {

  /**
   * Builds the activity through its whole start-up lifecycle with the given launch intent, where
   * null means a plain launch, and stores it in the shared static field before returning it.
   */
  private static Activity start(Intent intent) {
    UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class, intent).setup().get();
    return UnityPlayer.currentActivity;
  }

  @Test
  public void settingsIdsComeFromSecureSettings() {
    Activity activity = start(null);
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "amazon-id");
    assertEquals("a1b2c3", DeviceService.GetAndroidID());
    assertEquals("amazon-id", DeviceService.GetAmazonAdID());
  }

  @Test
  public void googleAdIdNeedsPlayServicesAndStays() {
    Activity activity = start(null);
    // Until the com.google.android.gms package is installed, the advertising-id client throws, and
    // the expected result is an empty string.
    assertEquals("", DeviceService.GetGoogleAdId(activity));
    ShadowPackageManager packages = shadowOf(activity.getPackageManager());
    PackageInfo playServices = new PackageInfo();
    playServices.packageName = "com.google.android.gms";
    packages.installPackage(playServices);
    String id = DeviceService.GetGoogleAdId(activity);
    assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
    // A second call must return the same id, because the client keeps the first random UUID in the
    // context's preferences.
    assertEquals(id, DeviceService.GetGoogleAdId(activity));
  }

  @Test
  public void installTimesComeFromThePackage() throws Exception {
    Activity activity = start(null);
    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
    info.firstInstallTime = 1000L;
    info.lastUpdateTime = 2000L;
    // Reinstalling the edited info is what makes the package manager report 1000 and 2000.
    shadowOf(activity.getPackageManager()).installPackage(info);
    assertEquals(1000L, DeviceService.GetFirstInstalltime());
    assertEquals(2000L, DeviceService.GetLastUpdatetime());
  }

  @Test
  public void elapsedRealtimeMovesWithTheClock() {
    long before = DeviceService.GetElapsedRealtime();
    // The test clock moves only when it is advanced, so the difference is exactly 5000 ms.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    assertEquals(before + 5000, DeviceService.GetElapsedRealtime());
  }

  @Test
  public void urlInfoReportsTheDeepLinkOnce() {
    start(new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://level/7")));
    assertEquals("mygame://level/7", DeviceService.GetUrlInfo());
    // The link is handed out once: a repeat call and a later launch with no data both give an
    // empty string.
    assertEquals("", DeviceService.GetUrlInfo());
    start(new Intent(Intent.ACTION_MAIN));
    assertEquals("", DeviceService.GetUrlInfo());
  }

  @Test
  public void androidVersionIsTheSdkLevel() {
    assertEquals(35, DeviceService.GetAndroidVersion());
  }

  @Test
  public void vibrationFollowsTheSdkLevel() {
    Activity activity = start(null);
    ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    long[] pattern = {0, 200, 100, 300};
    // At SDK level 35 a pattern call returns 0 and leaves the vibrator idle, while a one-shot
    // returns 1 and runs for 250 ms.
    assertEquals(0, DeviceService.StartShock(pattern, 1));
    assertFalse(vibrator.isVibrating());
    assertEquals(1, DeviceService.CreateOneShot(250, 128));
    assertTrue(vibrator.isVibrating());
    assertEquals(250, vibrator.getMilliseconds());
    assertEquals(1, DeviceService.StopShock());
    assertTrue(vibrator.isCancelled());

    // At level 25 the expectations flip: the one-shot returns 0, and the pattern call returns 1
    // and passes the pattern and repeat index through. The finally block restores 35 even if an
    // assertion fails.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    try {
      assertEquals(0, DeviceService.CreateOneShot(250, 128));
      assertEquals(1, DeviceService.StartShock(pattern, 1));
      assertArrayEquals(pattern, vibrator.getPattern());
      assertEquals(1, vibrator.getRepeat());
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }
  }

  @Test
  @Config(qualifiers = "w400dp-h800dp-xhdpi")
  public void screenHeightIsTheRealDisplayHeight() {
    start(null);
    // xhdpi is twice the baseline density, so the 800dp height gives 800 × 2 = 1600 pixels.
    assertEquals(1600, DeviceService.getScreentHeight());
  }
}
