package com.ralveto.controller;

/**
 * Hears the events that DialogManager's dialogs raise by name.
 */
public interface DialogEventListener {
    void onEvent(String event);
}
