package app.widgets;

/**
 * One callback receives a chosen value. The other signals the primary action and takes no
 * arguments.
 */
public interface StatusListener {
    void onValueSelected(String value);

    void onPrimaryAction();
}
