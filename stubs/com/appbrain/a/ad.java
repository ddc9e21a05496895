// Stand-in for the AppBrain SDK, written from its callers: what the banner's caller hands in.
package com.appbrain.a;

public interface ad {
    /** A style that overrides the type, or null. */
    ah.n c();

    /** The ad type. */
    int h();

    /** The theme position. */
    int f();

    /** The banner size, or null. */
    a i();

    /** The placement name. */
    String m();

    /** Called on a click. */
    void a();

    enum a {
        STANDARD, LARGE;

        public int getIndex() {
            return ordinal();
        }
    }
}
