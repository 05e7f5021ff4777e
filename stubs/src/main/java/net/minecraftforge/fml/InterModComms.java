// Stand-in for Forge 47's InterModComms: messages between mods, handed on by the host
// (stubs/: the host, not the real Forge).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {}

    private static final List<IMCMessage> messages = new ArrayList<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        String sender = ModLoadingContext.get() == null ? "minecraft" : ModLoadingContext.get().getActiveNamespace();
        messages.add(new IMCMessage(sender, modId, method, thing));
        // True even for absent mods, where Forge returns false.
        return true;
    }

    /** Host: takes the messages sent to one mod. */
    public static List<IMCMessage> getMessages(String modId) {
        List<IMCMessage> out = new ArrayList<>();
        messages.removeIf(m -> m.modId().equals(modId) && out.add(m));
        return out;
    }
}
