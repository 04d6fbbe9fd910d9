/*
 * Base for HMAC JWS handling that keeps a shared secret and lists HS256, HS384 and HS512. The
 * subclass supplies its own supported subset.
 */
package app.security.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.KeyLengthException;

public abstract class HmacJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<JWSAlgorithm> hmacAlgorithms;
    public final byte[] secret;

    public HmacJwsAlgorithm(Set<JWSAlgorithm> algs, byte[] secret) throws KeyLengthException {
        super(algs);

        // 32 bytes equals 256 bits, so a 31-byte secret throws KeyLengthException. A null secret
        // throws NullPointerException on length.
        if (secret.length < 32) {
            throw new KeyLengthException("The secret length must be at least 256 bits");
        }
        this.secret = secret;
    }

    static {
        Set<JWSAlgorithm> s = new LinkedHashSet<>();
        s.add(JWSAlgorithm.HS256);
        s.add(JWSAlgorithm.HS384);
        s.add(JWSAlgorithm.HS512);
        hmacAlgorithms = Collections.unmodifiableSet(s);
    }
}
