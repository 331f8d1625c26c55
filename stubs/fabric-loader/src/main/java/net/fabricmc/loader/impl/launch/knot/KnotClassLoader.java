// Stand-in for Fabric Loader (not the real program): the child-first game class loader that runs classes through Mixin.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class KnotClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final String[] PARENT_PACKAGES = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "net.fabricmc."};

    final Set<String> defined = ConcurrentHashMap.newKeySet();
    final Set<String> invalid = ConcurrentHashMap.newKeySet();
    volatile IMixinTransformer transformer;

    KnotClassLoader(URL[] urls, ClassLoader parent) {
        super("knot", urls, parent);
    }

    @Override
    protected void addURL(URL url) {
        super.addURL(url);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !delegated(name)) {
                c = defineOwn(name);
            }
            if (c == null) {
                c = getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private static boolean delegated(String name) {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private Class<?> defineOwn(String name) throws ClassNotFoundException {
        if (invalid.contains(name)) {
            throw new ClassNotFoundException(name + " was marked invalid by Mixin");
        }
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null) {
            return null;
        }
        byte[] bytes;
        CodeSource source;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
            String location = url.toString();
            String base = location.startsWith("jar:") ? location.substring(4, location.lastIndexOf("!/")) : location.substring(0, location.length() - path.length());
            source = new CodeSource(URI.create(base).toURL(), (CodeSigner[]) null);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (transformer != null) {
            bytes = transformer.transformClassBytes(name, name, bytes);
        }
        Class<?> c = defineClass(name, bytes, 0, bytes.length, source);
        defined.add(name);
        return c;
    }
}
