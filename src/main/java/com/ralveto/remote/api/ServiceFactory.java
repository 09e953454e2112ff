package com.ralveto.remote.api;

import com.ralveto.remote.RemoteApi;

/**
 * Makes Retrofit services on the SDK server, sharing the client's connection and settings.
 */
public class ServiceFactory {
    private static final ServiceFactory instance = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return instance;
    }

    public <S extends ServiceInterface> S create(Class<S> service) {
        return RemoteApi.getInstance().create(service);
    }
}
