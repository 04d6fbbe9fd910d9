package reflect;

import ac.a_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Captures a generic type at runtime. Equality and hash depend only on the captured type, so two
 * references to the same type are equal.
 */
public class TypeReference<T> {

    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;


    // Reads the type argument from the generic superclass of an anonymous subclass.
    public TypeReference() {

        Type superClass = this.getClass().getGenericSuperclass();
        // A subclass with no type argument has a plain Class as superclass, so there is no type
        // argument to read.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        Type first = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        type = a_2.a(first);

        rawType = (Class<? super T>) a_2.f(type);
        // Hash is computed once; type is final, so the cached value stays valid.
        hash = type.hashCode();

    }

    public TypeReference(Type tt) {

        Objects.requireNonNull(tt);
        type = a_2.a(tt);

        rawType = (Class<? super T>) a_2.f(type);
        this.hash = type.hashCode();

    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeReference && a_2.d(type, ((TypeReference<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return a_2.i(type);
    }
}
