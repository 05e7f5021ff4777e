// Stand-in for Forge 47's ModList: the loaded mod and the stand-in mods the run installs
// (stubs/: the host, not the real Forge).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Host: marks a mod as present. */
    public void add(String modId) { loaded.add(modId); }
}
