package com.norveren.singkong;

/**
 * Antarmuka implementasi callable dari Singkong per.
 */
interface Callable {
    // pass...
}
