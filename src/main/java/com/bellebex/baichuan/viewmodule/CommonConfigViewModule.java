package com.bellebex.baichuan.viewmodule;

import androidx.lifecycle.ViewModel;

import com.common.viewmodule.AppScopeViewModel;

/**
 * 常用配置共用ViewModule
 */
public class CommonConfigViewModule extends ViewModel implements AppScopeViewModel {
}
