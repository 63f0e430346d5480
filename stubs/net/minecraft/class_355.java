// Stand-in for the game's player list (the game is not served here): only the mixin's target.
package net.minecraft;

public class class_355 {
}
