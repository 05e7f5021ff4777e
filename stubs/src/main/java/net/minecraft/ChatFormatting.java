// Stand-in for Minecraft 1.20.1's ChatFormatting: the section-sign codes (stubs/: the host).
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), GREEN('a'), AQUA('b'), YELLOW('e'), RESET('r');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    /** Host: text without formatting codes. */
    public static String stripFormatting(String text) { return text.replaceAll("\u00a7.", ""); }
}
