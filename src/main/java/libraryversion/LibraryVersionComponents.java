/*
 * Builds service definitions that expose a library's version as LibraryVersionInfo, either from a
 * fixed string or from a provider. The fixed variant builds its LibraryVersion at once, so a null
 * name or version throws while the definition is built. The provider variant declares a Context
 * requirement and defers that check to instance creation.
 */
package libraryversion;

import android.content.Context;

import gb.k0_2;

import services.Requirement;
import services.ServiceDefinition;

public final class LibraryVersionComponents {
    public static ServiceDefinition<?> create(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        ServiceDefinition.Builder builder = ServiceDefinition.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.factory = new k0_2(0, libraryVersion);
        return builder.build();
    }

    public static ServiceDefinition<?> createFromProvider(String libraryName, VersionProvider<Context> provider) {
        ServiceDefinition.Builder builder = ServiceDefinition.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.require(new Requirement(1, 0, Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, provider);
        return builder.build();
    }

    public interface VersionProvider<T> {
        String getVersion(Context context);
    }
}
