/*
 * Cast target for the generated component, whose inject call performs the activity's injection.
 */
package injection;

public interface Injectable {
    void inject();
}
