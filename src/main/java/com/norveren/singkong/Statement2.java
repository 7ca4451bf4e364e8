package com.norveren.singkong;

/**
 * Base class of all statements.
 */
class Statement2 extends Node {
}
