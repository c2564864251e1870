package com.common.config;

/**
 * Result codes the pages react to besides those in CommonConfig.
 */
public interface ErrorCodeConfig {

    /**
     * Login with a verification code that has expired: the login page offers to send a new one.
     */
    int OUT_TIME_REQUEST = 105;
}
