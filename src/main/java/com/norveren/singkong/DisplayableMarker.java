package com.norveren.singkong;

/**
 * Has no members; StringValue implements it so instanceof tests can group it.
 */
interface DisplayableMarker {
}
