/*
 * Converts ampersand-style colour codes into section-sign formatting codes and wraps the result in
 * ChatComponentText for sending to a player. It also builds animated rainbow text, where each
 * character gets a colour from a fixed palette and the palette position advances with the system
 * clock.
 */
package net.eq.quality;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public final class ColorCode {

    /**
     * Only '&' followed by one of the listed code characters is rewritten; other characters are
     * copied unchanged. For example, "&Ahi" becomes "§ahi", "&z" and a trailing "&" stay as they
     * are, and "&&a" becomes "&§a". Null or empty input is returned as is.
     */
    public static String translateAltCodes(String input) {
        if (input == null || input.isEmpty()) return input;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '&' && i + 1 < input.length()) {
                char next = Character.toLowerCase(input.charAt(i + 1));
                if ("0123456789abcdefklmnor".indexOf(next) >= 0) {
                    sb.append('§').append(next);
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static IChatComponent translate(String input) {
        return new ChatComponentText(translateAltCodes(input));
    }

    public static void send(EntityPlayer player, String msg) {
        player.func_145747_a(translate(msg));
    }

    private static final EnumChatFormatting[] RAINBOW_COLORS = {
        EnumChatFormatting.RED,
        EnumChatFormatting.GOLD,
        EnumChatFormatting.YELLOW,
        EnumChatFormatting.GREEN,
        EnumChatFormatting.AQUA,
        EnumChatFormatting.BLUE,
        EnumChatFormatting.LIGHT_PURPLE
    };

    /**
     * The offset advances by one every 80 ms and wraps at the palette size. Character i gets
     * colour (i + len - offset) % len. With offset 2, characters 0, 1 and 2 get BLUE, LIGHT_PURPLE
     * and RED, so the colours shift along the text over time. A null input gives "" rather than
     * null.
     */
    public static String rainbowText(String text) {
        if (text == null) return "";
        int len = RAINBOW_COLORS.length;
        int offset = (int) (System.currentTimeMillis() / 80L) % len;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            int col = (i + len - offset) % len;
            sb.append(RAINBOW_COLORS[col]).append(text.charAt(i));
        }
        return sb.toString();
    }

    public static IChatComponent rainbow(String text) {
        return new ChatComponentText(rainbowText(text));
    }
}
