/*
 * Coroutine body that sends the user to sign-in: it starts SignInActivity in a fresh task, then
 * clears stored preferences. It has no suspension point, so invokeSuspend finishes in one call.
 */
package app.deletion;

import android.content.Intent;

import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity;
import com.mirara.ui.activities.signin.SignInActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import preferences.AppPreferences;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

@DebugMetadata(c = "com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity$providePasswordDialog$1$2$1$1", f = "DeletionExplanationActivity.kt", l = {}, m = "invokeSuspend")
public final class RedirectToSignIn extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeletionExplanationActivity activity;

    public RedirectToSignIn(DeletionExplanationActivity deletionExplanationActivity, Continuation<? super RedirectToSignIn> completion) {
        // Arity 2 matches the CoroutineScope and Continuation parameters of Function2.
        super(2, (Continuation) completion);
        this.activity = deletionExplanationActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Builds a new instance per launch that keeps the same activity but uses the new
        // completion.
        return (Continuation<Unit>) (Continuation) new RedirectToSignIn(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> completion) {
        return ((RedirectToSignIn) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine is resumed with a failure result, before any step runs.
        ResultKt.throwOnFailure(obj);
        Intent intent = new Intent(this.activity, SignInActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so SignInActivity starts as
        // its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Preferences are wiped only after the sign-in start is requested. getInstance receives
        // this activity, and its return value is not kept.
        AppPreferences.getInstance(this.activity);
        AppPreferences.clearPreferences();
        return Unit.INSTANCE;
    }
}
