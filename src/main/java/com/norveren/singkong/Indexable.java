package com.norveren.singkong;

/**
 * Antarmuka yang dapat diindeks per.
 */
interface Indexable {
    // pass...
}
