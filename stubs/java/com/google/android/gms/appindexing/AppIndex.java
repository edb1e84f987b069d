// Stand-in for Google app indexing (play-services-appindexing, not served): the API a GoogleApiClient
// (served, play-services-basement) is built with, and the calls that report a screen's start and end.
// Its client never reaches Google Play services: it connects to nothing and indexes nothing.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>(
            "AppIndex.API", new ClientBuilder(), new Api.zzc<IdleClient>());

    public static final class AppIndexApi {
        /**
         * The real AppIndexApi start and end return a PendingResult of Status; these return
         * nothing.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }

    /** Makes the client of this API when a GoogleApiClient is built (basement's obfuscated hook). */
    private static final class ClientBuilder extends Api.zza<IdleClient, Api.ApiOptions.NoOptions> {
        @Override
        public IdleClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new IdleClient();
        }
    }

    /** A client that never connects (basement's obfuscated client interface). */
    private static final class IdleClient implements Api.zzb {
        @Override
        public void zza(GoogleApiClient.zza connectionCallbacks) {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
