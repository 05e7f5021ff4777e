// Stand-in for Minecraft 1.20.1's chat Component: literal or translated text with arguments,
// translated through the host's language table (stubs/: the host, not the real game).
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static Component m_237113_(String text) { return new Text(text, null, new Object[0]); }

    static Component m_237115_(String key) { return new Text(null, key, new Object[0]); }

    static Component m_237110_(String key, Object... args) { return new Text(null, key, args); }

    record Text(String literal, String key, Object[] args) implements Component {
        @Override
        public String getString() {
            if (literal != null) return literal;
            String pattern = Language.getInstance().getOrDefault(key);
            Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
            try {
                return String.format(pattern, shown);
            } catch (RuntimeException e) {
                return pattern;
            }
        }

        @Override
        public String toString() { return getString(); }
    }
}
