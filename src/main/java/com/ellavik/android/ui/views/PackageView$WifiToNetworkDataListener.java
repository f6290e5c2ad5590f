package com.ellavik.android.ui.views;

public interface PackageView$WifiToNetworkDataListener {
    void onWifiSwitchedToDataNetwork(boolean needsToSwitch);
}
