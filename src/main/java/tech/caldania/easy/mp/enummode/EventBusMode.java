package tech.caldania.easy.mp.enummode;

/**
 * EventBus message between the host app's plugin methods and the plugin browser: a step number
 * ({@code type}) and its text ({@code msg}, e.g. the entered password or a pay result).
 */
public class EventBusMode {
    public String msg;
    public int type;

    public EventBusMode(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }
}
