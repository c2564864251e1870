package com.common.viewmodule;

/**
 * Marks a ViewModel that lives as long as the process, in BaseApplication's store
 * (BaseApplication.getAppScopeViewModel).
 */
public interface AppScopeViewModel {
}
