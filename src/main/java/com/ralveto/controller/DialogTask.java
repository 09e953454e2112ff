package com.ralveto.controller;

/**
 * One dialog waiting in DialogManager's queue: its type, what it shows, and the user it is for.
 */
class DialogTask {
    int type;
    Object data;
    String uid;
    int broadcastId;
}
