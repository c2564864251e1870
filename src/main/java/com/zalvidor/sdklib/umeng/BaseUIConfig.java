package com.zalvidor.sdklib.umeng;

/**
 * Base of the authorisation page layouts (e.g. FullPortConfig).
 */
public abstract class BaseUIConfig implements AuthPageConfig {
}
