// Stand-in for the game's chat formatting codes: only the colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
