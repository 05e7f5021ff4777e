// The stand-in host's part for other mods: inter-mod messages handed on, Jade plugins found and
// registered (stubs/: not the real game; see README.md).
package standin;

public final class Overlays {
    private Overlays() {}

    static void setup(Host host) {}
}
