package app.security.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import je.o_2;
import je.t_2;

public abstract class HmacJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<o_2> hmacAlgorithms;
    public final byte[] secret;

    public HmacJwsAlgorithm(Set<o_2> algs, byte[] secret) throws t_2 {
        super(algs);

        // 32 bytes is 256 bits; shorter secrets throw, and a null secret throws
        // NullPointerException here.
        if (secret.length < 32) {
            throw new t_2("The secret length must be at least 256 bits");
        }
        // Kept without copying.
        this.secret = secret;
    }

    static {
        Set<o_2> s = new LinkedHashSet<>();
        s.add(o_2.q);
        s.add(o_2.x);
        s.add(o_2.y);
        hmacAlgorithms = Collections.unmodifiableSet(s);
    }
}
