package com.common.listener;

/**
 * Services of the app module that the common code needs; set on BaseApplication.
 */
public interface AppServiceProvider {

    void toLoginActivity();
}
