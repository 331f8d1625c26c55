/*
 * Runs BetterSoundMixerClient.onClientTick at the end of every call to class_310's method_1574,
 * after the original body has finished, and passes the client instance to it.
 */
package JP.BrileTec.mixin.client;

import JP.BrileTec.client.BetterSoundMixerClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void bettersoundmixer$onTick(CallbackInfo ci) {
        // The double cast is needed because this mixin class is not a class_310 at compile time,
        // while at runtime this is the target instance.
        BetterSoundMixerClient.onClientTick((class_310) (Object) this);
    }
}
