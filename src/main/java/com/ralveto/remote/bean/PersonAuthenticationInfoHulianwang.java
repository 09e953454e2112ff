package com.ralveto.remote.bean;

/**
 * The reply to a real-name report made when the real-name dialog opens; nothing in it is read.
 */
public class PersonAuthenticationInfoHulianwang {
}
