// Stand-in for Minecraft's PlayerEntity; chat and sounds print to standard output.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final String name;
    private final UUID uuid;

    public class_1657(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public UUID method_5667() { return uuid; }
    /**
     * Bare name only; Minecraft adds team styling and a hover.
     */
    public class_2561 method_5476() { return class_2561.method_43470(name); }
    public void method_7353(class_2561 message, boolean overlay) { System.out.println(message.getString()); }
    public void method_5783(class_3414 sound, float volume, float pitch) { System.out.println("[sound " + sound.id() + "]"); }
}
