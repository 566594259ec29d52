// Stand-in for Fabric Loader's Knot class loader: runs game and mod classes through Mixin.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonParser;
import java.io.*;
import java.lang.reflect.Method;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Knot itself loads classes here; in Fabric Loader a separate KnotClassLoader does.
 */
public class Knot extends ClassLoader {
    static IMixinTransformer transformer;

    public Knot(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.matches("(net\\.minecraft|net\\.fabricmc\\.fabric|com\\.mojang|evtebex)\\..*")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                if (transformer == null) startMixin();
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (Exception e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    private static void startMixin() throws Exception {
        MixinBootstrap.init();
        // Mixin configs come from one fabric.mod.json, not from every loaded mod as in Fabric
        // Loader.
        try (InputStreamReader mod = new InputStreamReader(getSystemResourceAsStream("fabric.mod.json"))) {
            JsonParser.parseReader(mod).getAsJsonObject().getAsJsonArray("mixins")
                    .forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }
}
