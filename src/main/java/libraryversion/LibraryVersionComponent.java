/*
 * Builds a LibraryVersion on demand. create fetches the Context from the instance lookup, asks the
 * stored provider for the version string for that context, and pairs it with the stored library
 * name.
 */
package libraryversion;

import android.content.Context;

import services.InstanceFactory;
import services.InstanceLookup;

public final class LibraryVersionComponent implements InstanceFactory {
    public final String libraryName;

    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public Object create(InstanceLookup componentContainer) {
        return new LibraryVersion(this.libraryName, this.versionProvider.getVersion((Context) componentContainer.get(Context.class)));
    }
}
