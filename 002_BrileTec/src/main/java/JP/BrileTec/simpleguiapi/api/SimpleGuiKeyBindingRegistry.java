/*
 * Builds a longer copy of the options' field_1839 array with the given class_304 values at its
 * end, assigns it back, then calls method_1636.
 */
package JP.BrileTec.simpleguiapi.api;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

/**
 * 把按键绑定加入游戏选项，使其随 options.txt 保存和读取。
 */
@Environment(EnvType.CLIENT)
public final class SimpleGuiKeyBindingRegistry {
    private SimpleGuiKeyBindingRegistry() {
    }

    /**
     * 把按键加入游戏按键列表，再重新读取选项以应用已保存的按键。
     */
    public static void registerAll(class_304... keyMappings) {
        class_315 options = class_310.method_1551().field_1690;
        // Arrays.copyOf keeps old entries in place and pads with nulls that arraycopy then fills;
        // nothing checks for duplicates, so a mapping passed twice appears twice.
        class_304[] all = Arrays.copyOf(options.field_1839, options.field_1839.length + keyMappings.length);
        System.arraycopy(keyMappings, 0, all, options.field_1839.length, keyMappings.length);
        options.field_1839 = all;
        options.method_1636();
    }
}
