package com.ralveto.remote.bean;

/**
 * A gift code for the game.
 */
public class LibaoInfo {
    public String libaoCode;
}
