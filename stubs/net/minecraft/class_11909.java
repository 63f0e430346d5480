// Stand-in for the game's click (the game is not served here): the cursor in scaled pixels.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
