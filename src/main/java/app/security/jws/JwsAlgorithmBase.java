package app.security.jws;

import java.util.Collections;
import java.util.Set;

import je.o_2;

public abstract class JwsAlgorithmBase {
    public final Set<o_2> supportedAlgorithms;
    public final ne.a_2 helper = new ne.a_2(0);

    public JwsAlgorithmBase(Set<o_2> set) {
        // Null is rejected; the stored set is a read-only view, so later changes to the caller's
        // set still show.
        if (set == null) {
            throw new IllegalArgumentException("The supported JWS algorithm set must not be null");
        } else {
            supportedAlgorithms = Collections.unmodifiableSet(set);
        }
    }
}
