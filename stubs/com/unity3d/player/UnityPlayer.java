// Stand-in for Unity's player class, which the Unity host ships with the game: only the member
// DeviceService reads. The host (here a test or the example) sets the game's running activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
  public static Activity currentActivity;
}
