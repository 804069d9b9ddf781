// Plain stand-in for Google Play services' GoogleApiClient, written for this project: the app
// builds a client and never connects it, so the client does nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignores api, unlike Play services, which records it.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
