package tech.caldania.easy.mp.enummode;

/**
 * EventBus message telling the host app that a plugin package is installed: the path of its
 * entry file and the plugin's name.
 */
public class PluginMode {
    public String path;
    public String name;

    public PluginMode(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
