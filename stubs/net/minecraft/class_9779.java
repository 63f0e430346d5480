// Stand-in for the game's frame tick counter (the game is not served here).
package net.minecraft;

public final class class_9779 {
}
