/*
 * Provides a single shared one-argument function that ignores its argument and returns Unit, for
 * callers that want to leave a launch intent unchanged.
 */
package app.recharge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchIntentConfigurator extends Lambda implements Function1 {
    public static final LaunchIntentConfigurator INSTANCE=new LaunchIntentConfigurator();
    public LaunchIntentConfigurator() { super(1);}

    // Leaves the launch intent unchanged.
    @Override
    public final Object invoke(Object intent) {
        return Unit.INSTANCE;
    }
}
