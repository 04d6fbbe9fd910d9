package app.base2;

/**
 * The application component as MobiTalkBaseApplication sees it: injects the application before
 * Application.onCreate. AppComponent implements it.
 */
public interface ApplicationInjector {
    void inject();
}
