// The README's start: the stand-in host loads the mod and plays one short session, printing what
// comes out. It does the host's part and no more (stubs/: not the real game; see README.md).
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the client host with seed 42 and kills a cow to get the carcass drop, which it places. It
 * then cuts the carcass twice with an iron butcher's knife, one tick apart. After each cut it
 * prints the slices, the cooldown particles, the client's text, the knife's damage, the item
 * cooldown and the exhaustion.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("carcass-run");
        Host host = Host.start(Dist.CLIENT, gameDir, 42L);
        System.out.println("== Loaded '" + host.modId + "', config in " + gameDir.resolve("config"));

        LivingEntity cow = host.spawn("minecraft:cow", 0.5, 64, 0.5);
        ItemStack carcass = ItemStack.f_41583_;
        System.out.println("== A cow dies dropping beef, beef, leather and a bone");
        for (ItemEntity drop : host.kill(cow, stack("minecraft:beef"), stack("minecraft:beef"), stack("minecraft:leather"), stack("minecraft:bone"))) {
            System.out.println("   drop: " + drop.m_32055_() + " " + drop.m_32055_().getTag());
            if (drop.m_32055_().m_41720_() == Host.item("carcass:carcass")) carcass = drop.m_32055_();
        }

        Player player = host.newPlayer();
        BlockPos pos = new BlockPos(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, carcass);
        host.place(player, InteractionHand.MAIN_HAND, pos);
        System.out.println("== Placed: " + host.level.m_8055_(pos));

        ItemStack knife = stack("carcass:iron_butchers_knife");
        player.setItemInHand(InteractionHand.MAIN_HAND, knife);
        ParticleType<?> message = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("carcass:cooldown_message"));
        for (String step : new String[] {"Cut with the iron knife", "Cut again during the cooldown"}) {
            host.level.entities.clear();
            host.level.particles.clear();
            System.out.println("== " + step + ": " + host.use(player, InteractionHand.MAIN_HAND, pos));
            host.itemEntities().forEach(e -> System.out.println("   sliced: " + e.m_32055_()));
            host.level.particles.stream().filter(p -> p.options() == message)
                    .forEach(p -> System.out.println("   cooldown message particle: index " + (int) p.dx() + ", colour 0x" + Integer.toHexString((int) p.dy())));
            ClientSide.renderParticles(new Camera(new Vec3(0.5, 65, 4), 0, 180), 0).stream().skip(1)
                    .forEach(d -> System.out.println("   client shows: \"" + d.text() + "\" in 0x" + Integer.toHexString(d.color())));
            System.out.println("   knife damage " + knife.getDamageValue() + "/" + knife.getMaxDamage()
                    + ", item cooldown " + player.m_36335_().remaining(knife.m_41720_()) + " ticks, exhaustion " + player.getExhaustion());
            host.tick(1);
        }
    }

    private static ItemStack stack(String id) { return new ItemStack(Host.item(id)); }
}
