package com.norveren.singkong;

/**
 * Antarmuka untuk bisa dihitung panjang karakter teksnya per.
 */
interface Lengthable {
    // pass...
}
