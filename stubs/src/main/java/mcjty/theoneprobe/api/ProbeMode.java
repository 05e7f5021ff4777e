// Stand-in for The One Probe's ProbeMode (stubs/: not the real mod).
package mcjty.theoneprobe.api;

public enum ProbeMode {
    NORMAL, EXTENDED, DEBUG
}
