/*
 * This is a hand-written coroutine body. create copies it with a new continuation, and invoke runs
 * that copy's invokeSuspend directly. invokeSuspend does all its work in one step without
 * suspending and returns Unit.
 */
package app.more.ui;

import android.content.Context;
import android.content.Intent;

import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.fragments.more.MoreFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import preferences.AppPreferences;

/**
 * The end of logout, launched by LogoutObserver on the IO dispatcher: empties the injected
 * database and the stored preferences, then opens sign-in on a cleared task.
 */
public final class LogoutCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MoreFragment fragment;

    public LogoutCoroutine(MoreFragment fragment, Continuation<? super LogoutCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LogoutCoroutine(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> completion) {
        return ((LogoutCoroutine) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any data is touched.
        ResultKt.throwOnFailure(obj);
        Context context = fragment.requireContext();
        // Room's clearAllTables must not run on the main thread, which is why this body is
        // launched on a background dispatcher.
        fragment.database.clearAllTables();
        // AppPreferences is bound to this context before clearing, since the shared helpers use
        // the context it was bound to.
        AppPreferences.getInstance(context);
        AppPreferences.clearPreferences();
        Intent intent = new Intent(context, SignInActivity.class);
        // Clearing the task removes every signed-in screen, so back from sign-in leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
