/*
 * Groups the three actions SimpleGuiConfigScreen runs: save from its done button, reset from its
 * reset button, and cancel whenever method_25419 runs.
 */
package JP.BrileTec.simpleguiapi.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * 配置界面的保存、重置、取消回调。
 */
@Environment(EnvType.CLIENT)
public record SimpleGuiCallbacks(Runnable save, Runnable reset, Runnable cancel) {
    /**
     * 创建回调组合。
     */
    public static SimpleGuiCallbacks of(Runnable save, Runnable reset, Runnable cancel) {
        return new SimpleGuiCallbacks(save, reset, cancel);
    }
}
