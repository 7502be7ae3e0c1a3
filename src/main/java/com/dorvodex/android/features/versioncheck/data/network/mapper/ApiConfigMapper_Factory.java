/*
 * Dagger factory for ApiConfigMapper with no dependencies: create returns one shared factory held
 * in a lazily loaded holder class, while get and newInstance build a new mapper on every call.
 */
package com.dorvodex.android.features.versioncheck.data.network.mapper;

import dagger.internal.Factory;

public final class ApiConfigMapper_Factory implements Factory<ApiConfigMapper> {
    private static final class InstanceHolder {
        static final ApiConfigMapper_Factory INSTANCE = new ApiConfigMapper_Factory();
    }

    @Override
    public ApiConfigMapper get() {
        return newInstance();
    }

    public static ApiConfigMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ApiConfigMapper newInstance() {
        return new ApiConfigMapper();
    }
}
