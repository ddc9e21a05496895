// Stand-in for the AppBrain SDK, written from its callers: where an offer wall is shown from.
package com.appbrain.i.c;

public enum p {
    OFFER_WALL
}
