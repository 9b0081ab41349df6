package Global;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

/** The state shared by the game screen, the player and the pause menu. */
public class Global {
    /** The player's position, written by the Player each frame. */
    public static Vector2 P = new Vector2();

    public static boolean IsPaused, IsKeyBindings, IsSetKey, IsMusicPaused, SetVolumeToZero;
    /** The key code (or mouse button) caught while IsSetKey is set; -1 until one is caught. */
    public static int KeycodeSet = -1;

    /** The movement bindings, in the order of MoveNames. */
    public static int[] MoveKeys = {Keys.W, Keys.A, Keys.S, Keys.D};
    /**
     * Player moves by index: 0 up, 1 left, 2 down, 3 right, so the two arrays must keep this
     * order.
     */
    public static final String[] MoveNames = {"Up", "Left", "Down", "Right"};
}
