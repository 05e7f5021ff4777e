// Stand-in for Immersive Messages' ImmersiveMessage: a popup with duration, text and styling,
// shown on the local player and kept; absent unless the run installs "immersivemessages"
// (stubs/: the host, not the real mod).
package toni.immersivemessages.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.fml.ModList;

public class ImmersiveMessage {
    /** Host: the popups shown, in order. */
    public static final List<ImmersiveMessage> SHOWN = new ArrayList<>();

    public final float duration;
    public final String title, subtitle;
    public boolean background;
    public float size = 1.0f;
    public String font;
    public LocalPlayer shownTo;

    private ImmersiveMessage(float duration, String title, String subtitle) {
        this.duration = duration;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ImmersiveMessage popup(float duration, String title, String subtitle) {
        if (!ModList.get().isLoaded("immersivemessages")) throw new NoClassDefFoundError("toni/immersivemessages/api/ImmersiveMessage");
        return new ImmersiveMessage(duration, title, subtitle);
    }

    public ImmersiveMessage background() {
        background = true;
        return this;
    }

    public ImmersiveMessage size(float size) {
        this.size = size;
        return this;
    }

    public ImmersiveMessage font(String font) {
        this.font = font;
        return this;
    }

    /**
     * This stub only records the popup in SHOWN and draws nothing, unlike the mod, which displays
     * it.
     */
    public void sendLocal(LocalPlayer player) {
        shownTo = player;
        SHOWN.add(this);
    }
}
