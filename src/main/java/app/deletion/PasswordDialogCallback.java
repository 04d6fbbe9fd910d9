/*
 * A single no-argument callback that ContextAvailableListener invokes on the generated component.
 */
package app.deletion;

public interface PasswordDialogCallback {
    void onConfirmed();
}
