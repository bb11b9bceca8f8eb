// Stand-in for Google Play services' advertising-id client: the Google Play services app is a
// host service that is not rebuilt here. Without that app it throws, as the real client does;
// with it, the device's advertising id is a random UUID kept in the context's preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
  static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

  public static Info getAdvertisingIdInfo(Context context) throws IOException,
      GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    try {
      context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new GooglePlayServicesNotAvailableException(PLAY_SERVICES_PACKAGE + " is not installed");
    }
    // Unlike Google's client, this never rejects main-thread calls and mints its own id.
    SharedPreferences prefs = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
    String id = prefs.getString("adid_key", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("adid_key", id).apply();
    }
    return new Info(id);
  }

  public static class Info {
    private final String id;

    Info(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}
