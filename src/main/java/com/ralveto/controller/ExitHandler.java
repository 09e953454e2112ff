package com.ralveto.controller;

/**
 * The exit handling a DialogManager may be given (setExitHandler); the manager only keeps it.
 */
public interface ExitHandler {
}
