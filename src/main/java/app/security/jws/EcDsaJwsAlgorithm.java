/*
 * Base for ECDSA JWS handling bound to one algorithm. The constructor gives JwsAlgorithmBase a
 * one-element set, then rejects any algorithm not among the four ES variants built in the static
 * block.
 */
package app.security.jws;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import com.nimbusds.jose.JWSAlgorithm;

public abstract class EcDsaJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<JWSAlgorithm> ecDsaAlgorithms;

    public EcDsaJwsAlgorithm(JWSAlgorithm jwsAlg) throws com.nimbusds.jose.JOSEException {
        super(new HashSet<>(Collections.singletonList(jwsAlg)));

        // The check runs after super, so a rejected algorithm throws JOSEException. A null jwsAlg
        // also fails here, because contains(null) is false.
        if (!ecDsaAlgorithms.contains(jwsAlg)) {
            throw new com.nimbusds.jose.JOSEException("Unsupported EC DSA algorithm: " + jwsAlg);
        }
    }

    static {
        Set<JWSAlgorithm> algs = new LinkedHashSet<>();
        algs.add(JWSAlgorithm.ES256);
        algs.add(JWSAlgorithm.ES256K);
        algs.add(JWSAlgorithm.ES384);
        algs.add(JWSAlgorithm.ES512);
        ecDsaAlgorithms = Collections.unmodifiableSet(algs);
    }
}
