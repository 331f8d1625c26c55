/*
 * Declares one key binding, OPEN_CONFIG, in its own category, and hands it to
 * SimpleGuiKeyBindingRegistry when BetterSoundMixerClient calls bootstrap.
 */
package JP.BrileTec.client;

import JP.BrileTec.simpleguiapi.api.SimpleGuiKeyBindingRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class BetterSoundMixerKeyBindings {
    /**
     * Must stay above OPEN_CONFIG: static initializers run in textual order, so if moved below,
     * OPEN_CONFIG would be built with a null category.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("bettersoundmixer", "bettersoundmixer"));

    public static final class_304 OPEN_CONFIG = new class_304(
            "key.bettersoundmixer.open_config",
            class_3675.class_307.field_1668,
            class_3675.field_32016,
            CATEGORY
    );

    /**
     * Only static members are used, so no instances are made.
     */
    private BetterSoundMixerKeyBindings() {
    }

    public static void bootstrap() {
        SimpleGuiKeyBindingRegistry.registerAll(
                OPEN_CONFIG
        );
    }
}
