// Stand-in for Google app indexing (play-services-appindexing, not served): the page an indexing
// action is about. Nothing is indexed, so the builder keeps nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
