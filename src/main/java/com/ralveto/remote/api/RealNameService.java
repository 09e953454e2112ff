package com.ralveto.remote.api;

/**
 * The real-name service of the SDK server.
 */
public interface RealNameService extends ServiceInterface {
}
