/*
 * Captures a full generic Java type at runtime, either from the type argument of an anonymous
 * subclass or from a given Type. It canonicalizes the type with Gson's type helpers so that equal
 * types compare and hash alike.
 */
package reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeReference<T> {

    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;


    // Reads the type argument from the generic superclass of an anonymous subclass.
    public TypeReference() {

        Type superClass = this.getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            // A direct instance or a raw subclass has a plain Class as its superclass, so there is
            // no type argument to read.
            throw new RuntimeException("Missing type parameter.");
        }

        Type first = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        type = $Gson$Types.canonicalize(first);

        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        // The hash is computed once from the canonical type; equals uses Gson's structural
        // comparison on the same canonical form, keeping the two consistent.
        hash = type.hashCode();

    }

    public TypeReference(Type tt) {

        Objects.requireNonNull(tt);
        type = $Gson$Types.canonicalize(tt);

        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();

    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeReference && $Gson$Types.equals(type, ((TypeReference<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
