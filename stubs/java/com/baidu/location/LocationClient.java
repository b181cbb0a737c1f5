package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient. Each start() reports, posted on the main
 * thread, at once and then every scan span (of 1000 ms or more) until stop(): the newest last
 * known location of Android's LocationManager with its city from Android's Geocoder (type 61 from
 * GPS, 161 otherwise), or a failure without a city: 62 when there is no location, 167 when no city
 * is found for it.
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;
    private int mScanSpan;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            // A listener may unregister itself or stop the client while it is told.
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mScanSpan >= 1000) {
                mHandler.postDelayed(this, mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /** Every caller asks for GPS and an address, what start() reports; its scan span is kept. */
    public void setLocOption(LocationClientOption option) {
        mScanSpan = option.scanSpan;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                // No location permission for this provider.
            }
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, null, 0, 0, "no location is known");
        }

        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        String city = cityOf(best);
        if (city == null) {
            return new BDLocation(BDLocation.TypeServerError, null, best.getLatitude(), best.getLongitude(),
                    "no city found for the location");
        }
        return new BDLocation(type, city, best.getLatitude(), best.getLongitude(), "located");
    }

    /** The locality, else the admin area, of the first address; null when there is none. */
    private String cityOf(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        } catch (IOException e) {
            return null;
        }
    }
}
