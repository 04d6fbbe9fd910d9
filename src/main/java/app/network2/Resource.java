/*
 * An immutable triple of status, data and message with value equality, a matching hash and a
 * readable toString. Instances come from the static success, error and loading methods or from
 * ResourceFactory.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {
    public static final ResourceFactory factory = new ResourceFactory();
    public final T data;
    public final String message;
    /**
     * Stored as an int, which toString and hashCode convert through ResourceStatus.
     */
    public final int status;

    public Resource(int i, T t, String str) {
        this.status = i;
        this.data = t;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) obj;
        if (this.status != resource.status) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, and the type argument is never checked,
        // so matching fields are enough.
        if (!Intrinsics.areEqual(this.data, resource.data)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, resource.message);
    }

    @Override
    public final int hashCode() {
        // Combines as (ordinal*31 + dataHash)*31 + messageHash, with null counting as 0. For
        // example, ordinal 1, data "a" (hash 97) and no message gives (31+97)*31 = 3968.
        int c3 = ResourceStatus.ordinal(this.status) * 31;
        T t = this.data;
        int i = 0;
        int hashCode = (c3 + (t == null ? 0 : t.hashCode())) * 31;
        String str = this.message;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Resource(status=");
        sb.append(ResourceStatus.name(this.status));
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The factories Java and Kotlin callers use; the message of an error may be null.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(ResourceStatus.ERROR, null, message);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING, null, null);
    }

    public static final class ResourceFactory {
        public static Resource error(String str) {
            // Unlike the static error method, this one throws NullPointerException for a null
            // message.
            Intrinsics.checkNotNullParameter(str, "msg");
            // The factory passes literal statuses: 1 for success, 2 for error and 3 for loading.
            return new Resource(2, (Object) null, str);
        }

        public static Resource loading() {
            return new Resource(3, (Object) null, (String) null);
        }

        public static Resource success(Object obj) {
            return new Resource(1, obj, (String) null);
        }
    }
}
