/*
 * Lists the three enemy kinds, and random picks one uniformly from a cached unmodifiable list
 * using a single shared Random.
 */
package app.world;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

enum EnemyKind {
    ekSHIP,
    ekASTEROID,
    ekSatellite;

    private static final List<EnemyKind> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
    private static final int COUNT = VALUES.size();
    private static final Random RANDOM = new Random();

    public static EnemyKind random(){
        return VALUES.get(RANDOM.nextInt(COUNT));
    }
}
