/*
 * BaseUIConfig subclass whose constructor and configAuthPage override do nothing.
 */
package com.zalvidor.sdklib.umeng;

public class FullPortConfig extends BaseUIConfig{

    private final String TAG = "xmb";

    public FullPortConfig() {
    }

    @Override
    public void configAuthPage() {

    }

}
