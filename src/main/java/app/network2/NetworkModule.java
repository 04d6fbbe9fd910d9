/*
 * Holds no state, and the constructor keeps nothing from its Context.
 */
package app.network2;

import android.content.Context;

public final class NetworkModule {
    public NetworkModule(Context context) {
    }
}
