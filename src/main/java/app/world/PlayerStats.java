/*
 * Holds level, lives, progress and score for a game; the constructor and reset both give three
 * lives and zero for the rest.
 */
package app.world;

public class PlayerStats {
    public int level;
    public int lives;
    public float progress;
    public int score;

    public PlayerStats()  {
        level = 0;
        lives = 3;
        progress = 0;
        score = 0;
        reset();
    }

    public void reset() {
        lives = 3;
        progress = 0;
        score = 0;
        level = 0;
    }
}
