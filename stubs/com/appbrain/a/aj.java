// Stand-in for the AppBrain SDK, written from its callers: where relative image paths point.
package com.appbrain.a;

final class aj {
    static String b = "https://images.example.com";

    private aj() {
    }
}
