/*
 * Immutable holder that pairs an int kind with three values, stored under the wider types Object
 * and Serializable.
 */
package app.security.jws;

import java.io.Serializable;

public final class KeyMaterial
{
    public final int kind;
    public final Object parameter;
    public final Serializable serialized;
    public final Object key;

    public KeyMaterial(int kind,zf.f parameter, rg.f serialized, sg.e_2 key) {
        this.kind = kind;
        this.parameter = parameter;
        this.serialized = serialized;
        this.key = key;
    }
}
