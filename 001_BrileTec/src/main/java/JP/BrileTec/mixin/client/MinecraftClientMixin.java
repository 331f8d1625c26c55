/*
 * Forwards each client tick to BetterSoundMixerClient.onClientTick, passing the running Minecraft
 * instance.
 */
package JP.BrileTec.mixin.client;

import JP.BrileTec.client.BetterSoundMixerClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MinecraftClientMixin {
    /**
     * TAIL runs the hook after the rest of tick, so it sees that tick's finished state.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void bettersoundmixer$onTick(CallbackInfo ci) {
        BetterSoundMixerClient.onClientTick((Minecraft) (Object) this);
    }
}
