// Stand-in for the game's player skin (the game is not served here): the texture to draw.
package net.minecraft;

public record class_8685(class_2960 texture) {
}
