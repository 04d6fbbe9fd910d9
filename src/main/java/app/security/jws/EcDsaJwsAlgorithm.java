package app.security.jws;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import je.o_2;

public abstract class EcDsaJwsAlgorithm extends JwsAlgorithmBase {
    public static final Set<o_2> ecDsaAlgorithms;

    public EcDsaJwsAlgorithm(o_2 jwsAlg) throws je.f {
        super(new HashSet<>(Collections.singletonList(jwsAlg)));

        // Only members of ecDsaAlgorithms pass, so a null algorithm also throws, even though super
        // accepted it.
        if (!ecDsaAlgorithms.contains(jwsAlg)) {
            throw new je.f("Unsupported EC DSA algorithm: " + jwsAlg);
        }
    }

    static {
        Set<o_2> algs = new LinkedHashSet<>();
        algs.add(o_2.H1);
        algs.add(o_2.I1);
        algs.add(o_2.J1);
        algs.add(o_2.K1);
        ecDsaAlgorithms = Collections.unmodifiableSet(algs);
    }
}
