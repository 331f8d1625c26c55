/*
 * Names a tab by id and text key; when all is true the screen lists every entry, not just those
 * whose tabId equals id.
 */
package JP.BrileTec.simpleguiapi.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * 配置界面的页签。
 */
@Environment(EnvType.CLIENT)
public record SimpleGuiTab(String id, String key, boolean all) {
    /**
     * 创建普通页签。
     */
    public static SimpleGuiTab of(String id, String key) {
        return new SimpleGuiTab(id, key, false);
    }

    /**
     * 创建显示全部页签条目的“全部”页签。
     */
    public static SimpleGuiTab allTab(String id, String key) {
        return new SimpleGuiTab(id, key, true);
    }
}
