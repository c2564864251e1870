/*
 * Builds a CommonApiService implementation from RetrofitManager's shared Retrofit instance.
 */
package com.bellebex.baichuan.http;

import com.common.http.RetrofitManager;

public class ApiServiceFactory {

    public static CommonApiService createApiService() {
        return RetrofitManager.getInstance().getRetrofit().create(CommonApiService.class);
    }
}
