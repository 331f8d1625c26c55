package JP.BrileTec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;

/**
 * 模组主入口；本模组只在客户端工作。
 */
@Environment(EnvType.CLIENT)
public class BetterSoundMixer implements ModInitializer {
    /**
     * 公共初始化，无需执行任何操作。
     */
    @Override
    public void onInitialize() {
    }
}
