// Stand-in for The One Probe's ITheOneProbe: takes block info providers (stubs/: not the real mod).
package mcjty.theoneprobe.api;

public interface ITheOneProbe {
    void registerProvider(IProbeInfoProvider provider);
}
