// Stand-in for the AppBrain SDK, written from its callers: the query of an ad URL.
package com.appbrain.a;

public final class aq {
    private aq() {
    }

    public static final class a {
        private final StringBuilder query = new StringBuilder();

        /** The ad type code. */
        public a b(int type) {
            return add("type", String.valueOf(type));
        }

        /** The banner size. */
        public a c(int size) {
            return add("size", String.valueOf(size));
        }

        /** The placement, encoded by x. */
        public a b(String placement) {
            return add("placement", placement);
        }

        private a add(String name, String value) {
            query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return query.toString();
        }
    }
}
