/*
 * Base for RSA JWS handling that always supports the same six algorithms: RS and PS at 256, 384
 * and 512 bits.
 */
package app.security.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.nimbusds.jose.JWSAlgorithm;

public abstract class RsaJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<JWSAlgorithm> rsaAlgorithms;

    public RsaJwsAlgorithm() {
        // Every instance shares this static set, which JwsAlgorithmBase wraps as read-only once
        // more.
        super(rsaAlgorithms);
    }

    static {
        Set<JWSAlgorithm> algs = new LinkedHashSet<>();

        algs.add(JWSAlgorithm.RS256);
        algs.add(JWSAlgorithm.RS384);
        algs.add(JWSAlgorithm.RS512);
        algs.add(JWSAlgorithm.PS256);
        algs.add(JWSAlgorithm.PS384);
        algs.add(JWSAlgorithm.PS512);
        rsaAlgorithms = Collections.unmodifiableSet(algs);
    }
}
