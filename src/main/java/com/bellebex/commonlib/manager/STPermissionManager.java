/*
 * Has no members, so it holds no state and offers no methods.
 */
package com.bellebex.commonlib.manager;

public class STPermissionManager {
}
