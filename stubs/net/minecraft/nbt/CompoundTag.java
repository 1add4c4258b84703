// Stand-in for Minecraft 1.20.1's CompoundTag (no registry serves Minecraft), under its SRG names.
package net.minecraft.nbt;

import java.util.Set;
import java.util.TreeMap;

public class CompoundTag implements Tag {
    private final TreeMap<String, Object> map = new TreeMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        map.put(key, value);
    }

    /** getInt: 0 when absent */
    public int m_128451_(String key) {
        return map.get(key) instanceof Integer value ? value : 0;
    }

    /** put */
    public Tag m_128365_(String key, Tag value) {
        map.put(key, value);
        // Returns the new tag; the game returns the one replaced.
        return value;
    }

    /** getCompound: empty when absent */
    public CompoundTag m_128469_(String key) {
        return map.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return map.keySet();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
