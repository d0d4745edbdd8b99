package com.torrotra.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.networkperformance.NetworkQuality;
import com.torrotra.modules.logging.Log;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Contains helper methods related to Network connectivity
 */
public class NetworkUtils {

    /**
     * Unit labels for successive powers of 1024, indexed by toReadableSize.
     */
    public static final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };

    public enum NetworkType {
        WIFI("WiFi"),
        TwoG("2G"),
        ThreeG("3G"),
        FourG("LTE"),
        Mobile("Mobile"),
        Unknown("Unknown");

        public String name;

        private NetworkType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Null, zero or negative inputs give UNKNOWN. The thresholds compare the value from
     * calculateBitrate, which is kilobytes per second. For example, 102400 bytes in 1000 ms is
     * 100, which is POOR, and 1048576 bytes in 500 ms is 2048, which is EXCELLENT.
     */
    @NonNull
    public static NetworkQuality calculateNetworkQuality(@Nullable Long bytes, @Nullable Long durationMs) {
        if (bytes == null || bytes <= 0 || durationMs == null || durationMs <= 0) {
            return NetworkQuality.UNKNOWN;
        }

        double bitrate = calculateBitrate(bytes, durationMs);

        Log.d("Calculate network quality bandwidth:  %s / %d ms => %f kbps", toReadableSize(bytes), durationMs, bitrate);

        if (bitrate < 150) {
            return NetworkQuality.POOR;
        } else if (bitrate < 550) {
            return NetworkQuality.MODERATE;
        } else if (bitrate < 2000) {
            return NetworkQuality.GOOD;
        } else if (bitrate >= 2000) {
            return NetworkQuality.EXCELLENT;
        }

        return NetworkQuality.UNKNOWN;
    }

    @NonNull
    public static String getAcceptLanguage(@NonNull Context context) {
        return context.getString(R.string.accept_language);
    }

    /**
     * Mobile is checked before WiFi, so a device with both connected or connecting reports Mobile.
     * This method only returns Mobile, WIFI or Unknown.
     */
    public static NetworkType getNetworkType(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobile = (mobile != null) ? mobile.isConnectedOrConnecting() :  false;

        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifi = (wifi != null) ? wifi.isConnectedOrConnecting() : false;

        if (isMobile) {
            return NetworkType.Mobile;
        } else if (isWifi) {
            return NetworkType.WIFI;
        } else {
            return NetworkType.Unknown;
        }

    }

    @NonNull
    public static String getWebUserAgent(@NonNull Context context) {
        return String.format(
            "%s (Symphony SDK/%s; %s/%s)",
            WebSettings.getDefaultUserAgent(context),
            "62.0.0.2503",
            BaseApp.getCoreComponentFactory().getApplicationId(),
            BaseApp.getCoreComponentFactory().getAppVersionName()
        );
    }

    /**
     * Check if there is any connectivity
     *
     * @return is device connected to internet
     */
    public static boolean isOnline(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Convert size in bytes to a human-readable format.
     *
     * @param size size in bytes to convert
     * @return the size in a human-readable format
     */
    @NonNull
    public static String toReadableSize(long size) {
        // Zero and negative sizes give a bare "0" with no unit.
        if(size <= 0) {
            return "0";
        }
        // This is the base-1024 exponent, truncated. For example, 1536 gives about 1.06, so 1,
        // which formats as "1.5 kB". The clamp makes sizes of 1024^5 and above show in TB.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        digitGroups = Math.min(digitGroups, units.length - 1); // Prevent exceeding the units array length

        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Calculates bandwidth between the server and the device
     * based on the amount of data sent back and the total time period since the request
     *
     * @param bytes bytes sent from the server
     * @param durationMs time period between request and response
     * @return calculated rate in kilobytes per second
     */
    public static double calculateBitrate(long bytes, long durationMs) {
        if (bytes <= 0 || durationMs <= 0) {
            return 0;
        }

        // For example, 51200 bytes over 2000 ms is 50 kB / 2 s = 25.
        double kb = bytes / 1024.0;
        double sec = durationMs / 1000.0;

        return kb / sec;
    }

    /**
     * Strictly more than 12000 ms counts as slow, so exactly 12 s does not.
     */
    public static boolean isSlowNetwork(long responseDuration) {
        return responseDuration > TimeUnit.SECONDS.toMillis(12);
    }
}
