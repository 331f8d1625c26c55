/*
 * Calls private static single-String methods of BetterSoundMixerRuntime and its nested
 * RuntimeVariant by reflection. resolveRuntimeResource turns a directory name into a bundled jar
 * path under ROOT. select turns a Minecraft version string into a variant.
 */
package JP.BrileTec.bettersoundmixer.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class BetterSoundMixerRuntimeTest {
    private static final String ROOT = "META-INF/bettersoundmixer/runtime/";

    /**
     * setAccessible opens the private methods. Unwrapping InvocationTargetException lets
     * assertThrows see the exception the method itself threw.
     */
    private static Object call(String type, String method, String argument) throws Throwable {
        Method target = Class.forName(type).getDeclaredMethod(method, String.class);
        target.setAccessible(true);
        try {
            return target.invoke(null, argument);
        } catch (InvocationTargetException exception) {
            throw exception.getCause();
        }
    }

    private static Object resolve(String directory) throws Throwable {
        return call(BetterSoundMixerRuntime.class.getName(), "resolveRuntimeResource", directory);
    }

    private static Object select(String version) throws Throwable {
        return call(BetterSoundMixerRuntime.class.getName() + "$RuntimeVariant", "select", version);
    }

    @Test
    void bundledJarLookup() throws Throwable {
        // t_stable resolves to bettersoundmixer-runtime.jar and t_any to a.jar. A missing
        // directory throws an IOException whose message names the path followed by a space.
        assertEquals(ROOT + "t_stable/bettersoundmixer-runtime.jar", resolve("t_stable"));
        assertEquals(ROOT + "t_any/a.jar", resolve("t_any"));
        IOException missing = assertThrows(IOException.class, () -> resolve("t_none"));
        assertTrue(missing.getMessage().contains(ROOT + "t_none "), missing.getMessage());
    }

    @Test
    void versionSelectsRuntime() throws Throwable {
        // Versions match by dotted segment: 1.21 and 1.21.11 give 1_21 and 26.1.2 gives 26_1,
        // while 1.210 and null are rejected. cacheKey is the directory prefixed with mc-.
        assertEquals("RuntimeVariant[directory=1_21, cacheKey=mc-1_21]", select("1.21.11").toString());
        assertEquals("RuntimeVariant[directory=1_21, cacheKey=mc-1_21]", select("1.21").toString());
        assertEquals("RuntimeVariant[directory=26_1, cacheKey=mc-26_1]", select("26.1.2").toString());
        for (String version : new String[] {"1.210", null}) {
            IllegalStateException unsupported = assertThrows(IllegalStateException.class, () -> select(version));
            assertEquals("bettersoundmixer supports Minecraft 1.21.x and 26.1.x, but found " + version + ".", unsupported.getMessage());
        }
    }
}
