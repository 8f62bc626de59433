package com.evriVan.huiwanSdk.huiwan;

import android.app.Application;

/**
 * Base Application of the HuiWan layer.
 */
public class HuiWanMainApplication extends Application {
}
