// Stand-in for Jade's IWailaPlugin: common then client registration (stubs/: not the real mod).
package snownee.jade.api;

public interface IWailaPlugin {
    void register(IWailaCommonRegistration registration);

    void registerClient(IWailaClientRegistration registration);
}
