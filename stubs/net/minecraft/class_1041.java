// Stand-in for the game's window (the game is not served here): 1280 x 720 pixels at GUI scale 2.
// The handle is non-zero so LWJGL accepts it; GLFW, never initialised, reports the button released.
package net.minecraft;

public class class_1041 {
    public int method_4480() {
        return 1280;
    }

    public int method_4507() {
        return 720;
    }

    public int method_4486() {
        return 640;
    }

    public int method_4502() {
        return 360;
    }

    public long method_4490() {
        return 1L;
    }
}
