/*
 * Contract for components that can be asked to reload their content.
 */
package app.fragments;

public interface Reloadable {
    void reload();
}
