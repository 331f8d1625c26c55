package JP.BrileTec.simpleguiapi.api;

public record SimpleGuiTab(String id, String key, boolean all) {
    public static SimpleGuiTab of(String id, String key) {
        return new SimpleGuiTab(id, key, false);
    }

    // The all-tab shows the entries of every tab
    public static SimpleGuiTab allTab(String id, String key) {
        return new SimpleGuiTab(id, key, true);
    }
}
