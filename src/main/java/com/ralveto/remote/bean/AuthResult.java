package com.ralveto.remote.bean;

/**
 * The reply of a one-key phone binding; nothing in it is read.
 */
public class AuthResult {
}
