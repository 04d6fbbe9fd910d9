/*
 * Common root for the JWS algorithm bases, holding the supported algorithm set and a JCAContext
 * for provider settings.
 */
package app.security.jws;

import java.util.Collections;
import java.util.Set;

import com.nimbusds.jose.JWSAlgorithm;

public abstract class JwsAlgorithmBase {
    public final Set<JWSAlgorithm> supportedAlgorithms;
    public final com.nimbusds.jose.jca.JCAContext helper = new com.nimbusds.jose.jca.JCAContext();

    public JwsAlgorithmBase(Set<JWSAlgorithm> set) {
        if (set == null) {
            throw new IllegalArgumentException("The supported JWS algorithm set must not be null");
        } else {
            // The read-only view still reflects later changes the caller makes to its own set.
            supportedAlgorithms = Collections.unmodifiableSet(set);
        }
    }
}
