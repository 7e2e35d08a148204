package unnamed;

/**
 * The one canvas width the game plays at; GameCanvas shows the orientation message at any other.
 */
public final class ScreenConfig {

    /**
     * Mutable; GameTest sets it to 240 and puts back 320 afterwards.
     */
    public static int supportedWidth = 320;
}
