/*
 * Base for beans that carry a transient exposure flag, false by default.
 */
package com.bellebex.baichuan.bean.entity;

import java.io.Serializable;

public class ExposureBean implements Serializable {
    public transient boolean isExposure = false;
}
