/*
 * Hands OctetKeyPairJwsBase a fixed, read-only set of three je.i_2 values together with
 * ContentEncryptionMethods.supported.
 */
package app.security.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class EdDsaJwsAlgorithm extends OctetKeyPairJwsBase {
    public static final Set<je.i_2> okpAlgorithms;

    public EdDsaJwsAlgorithm() {
        super(okpAlgorithms, ContentEncryptionMethods.supported);
    }

    static {
        Set<je.d_2> ok = ContentEncryptionMethods.supported;
        Set<je.i_2> algs = new LinkedHashSet<>();
        algs.add(je.i_2.q);
        algs.add(je.i_2.x);
        algs.add(je.i_2.y);

        // The read-only view stops code that holds the public static field from changing the set.
        okpAlgorithms = Collections.unmodifiableSet(algs);
    }
}
