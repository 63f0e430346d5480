// Stand-in for authlib's player profile (the game's libraries are not served here).
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
