package com.ralveto.remote.image;

/**
 * Which waiting image is fetched next: the oldest request (FIFO) or the newest (LIFO).
 */
public enum LoadOrder {
    FIFO, LIFO
}
