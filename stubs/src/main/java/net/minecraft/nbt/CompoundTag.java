// Stand-in for Minecraft 1.20.1's CompoundTag: named values, numbers, strings, compounds and lists
// (stubs/: the host, not the real game).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds plain Java values such as Byte, Integer, Long and String beside nested tags, where the
 * game wraps each value in its own Tag class.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public void m_128344_(String key, byte value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    /**
     * Returns the tag just stored, where the game's put returns the value it replaced, or null.
     */
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public byte m_128445_(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** A missing or other-typed key gives a new empty compound. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * Takes no element type, unlike the game's getList(key, type), which gives an empty list when
     * the stored list holds another type.
     */
    public ListTag getList(String key) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        values.forEach((k, v) -> out.values.put(k, v instanceof Tag t ? t.copy() : v));
        return out;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
