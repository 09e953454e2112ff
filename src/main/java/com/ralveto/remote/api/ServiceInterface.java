package com.ralveto.remote.api;

/**
 * A Retrofit service on the SDK server, made by ServiceFactory.
 */
public interface ServiceInterface {
}
