// Stand-in for the AppBrain SDK, written from its callers: the id of an ad source.
package com.appbrain;

public final class AdId {
    private final String key;

    public AdId(String key) {
        this.key = key;
    }
}
