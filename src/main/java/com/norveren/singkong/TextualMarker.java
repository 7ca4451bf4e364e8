package com.norveren.singkong;

/**
 * Has no members; StringValue2 implements it so instanceof tests can group it.
 */
interface TextualMarker {
}
