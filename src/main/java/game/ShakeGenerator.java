/*
 * Produces a fading random offset from static state. start sets the amplitude and duration and
 * resets elapsed time. Each update call then scales the amplitude down with elapsed time until the
 * duration has passed, and after that sets the duration to zero.
 */
package game;

import java.util.Random;

import com.badlogic.gdx.math.Vector3;

class ShakeGenerator {
    static private float duration;
    static private float elapsed;
    static private float amplitude;
    static private float currentAmplitude;
    static private Random random;
    static private Vector3 offset = new Vector3();

    public static Vector3 getOffset() { return offset; }
    public static float getDuration() { return duration; }


    // Shake generator
    public static void start(float amplitude, float duration) {
        random = new Random();
        ShakeGenerator.amplitude = amplitude;
        ShakeGenerator.duration = duration;
        ShakeGenerator.elapsed = 0;
    }
    // Returns a random shaking vector
    public static Vector3 update(float delta) {
        if (elapsed <= duration) {
            // The amplitude falls linearly: with amplitude 5, duration 2.5 and elapsed 1, it is 5
            // * 1.5 / 2.5 = 3.
            currentAmplitude = amplitude * ((duration - elapsed) / duration);

            offset.x = ((random.nextFloat() - 0.5f) * 2) * currentAmplitude;
            offset.y = ((random.nextFloat() - 0.5f) * 2) * currentAmplitude;

            elapsed += delta;
        }
        else {
            // A duration of zero tells getDuration callers that the shake has ended.
            duration = 0;
        }
        return offset;
    }
}
