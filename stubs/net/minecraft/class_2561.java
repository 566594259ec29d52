// Stand-in for Minecraft's Text.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String content) { return new class_5250(content); }
    static class_5250 method_43473() { return new class_5250(""); }
    String getString();
}
