/*
 * Shifts the camera by a random whole offset from -8 to 8 on each axis; the offsets add up across
 * calls.
 */
package u;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;

public class UsefulMethods {
    public static void MoveCameraAroundRandomly(OrthographicCamera camera) {
        camera.translate(MathUtils.random(-8, 8), MathUtils.random(-8, 8));
    }
}
