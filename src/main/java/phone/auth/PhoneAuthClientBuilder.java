/*
 * Factory that the Google Play services Api framework calls to build a zzw client for an API that
 * takes no options.
 */
package phone.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api_phone.zzw;

public final class PhoneAuthClientBuilder extends Api.AbstractClientBuilder<zzw, Api.ApiOptions.NoOptions> {
    @Override
    public final zzw buildClient(
            final Context context, final Looper looper,
            final ClientSettings clientSettings, final Api.ApiOptions.NoOptions none,
            final ConnectionCallbacks connectionCallbacks,
            final OnConnectionFailedListener onConnectionFailedListener) {
        // The NoOptions argument carries nothing and is not passed on. The other five arguments go
        // to zzw in the order they arrive.
        return new zzw(context, looper, clientSettings, connectionCallbacks,
                onConnectionFailedListener);
    }
}
