// Stand-in for Minecraft's MinecraftClient, with one client thread.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    public class_746 field_1724;
    public class_638 field_1687;

    public static class_310 method_1551() { return INSTANCE; }
    /**
     * A plain executor replaces Minecraft's render-thread queue.
     */
    public void execute(Runnable task) { thread.execute(task); }
}
