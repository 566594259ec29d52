// Stand-in for Minecraft's HoverEvent, with its ShowItem record.
package net.minecraft;

public interface class_2568 {
    record class_10612(class_1799 stack) implements class_2568 {}
}
