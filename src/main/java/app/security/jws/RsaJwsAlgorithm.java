package app.security.jws;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import je.o_2;

public abstract class RsaJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<o_2> rsaAlgorithms;

    /**
     * All instances share one read-only set of six algorithms, with no per-instance choice.
     */
    public RsaJwsAlgorithm() {
        super(rsaAlgorithms);
    }

    static {
        Set<o_2> algs = new LinkedHashSet<>();

        algs.add(o_2.X);
        algs.add(o_2.Y);
        algs.add(o_2.Z);
        algs.add(o_2.L1);
        algs.add(o_2.M1);
        algs.add(o_2.N1);
        rsaAlgorithms = Collections.unmodifiableSet(algs);
    }
}
