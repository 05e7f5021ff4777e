// The stand-in host's client side: the Minecraft client of the one-player game and the client
// setup events (stubs/: not the real game; see README.md).
package standin;

public final class ClientSide {
    private ClientSide() {}

    static void setup(Host host) {}

    static void tick(Host host) {}
}
