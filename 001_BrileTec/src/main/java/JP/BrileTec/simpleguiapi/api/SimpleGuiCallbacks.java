/*
 * Bundles the actions the config screen runs on Done, on reset and on cancel or close.
 */
package JP.BrileTec.simpleguiapi.api;

public record SimpleGuiCallbacks(Runnable save, Runnable reset, Runnable cancel) {
    public static SimpleGuiCallbacks of(Runnable save, Runnable reset, Runnable cancel) {
        return new SimpleGuiCallbacks(save, reset, cancel);
    }
}
