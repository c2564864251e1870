package com.zalvidor.sdklib.umeng;

/**
 * Sets up the one-key login authorisation page.
 */
public interface AuthPageConfig {
    void configAuthPage();
}
