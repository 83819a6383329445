// Stand-in for the game's input constants: only the kind of key the mod binds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
