// Stand-in for Forge's SimpleChannel (no registry serves Forge). Each message sent to a player is
// encoded into a buffer, decoded from it, and handled on that player's client, which prints it.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        // The index is ignored and messages are keyed by class; Forge writes the index as each
        // packet's discriminator.
        codecs.put(messageType, new Codec<>(encoder, decoder, messageConsumer));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder().accept(message, buffer);
        M received = codec.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        Minecraft.current = target.player().client;
        // The handler runs at once on this thread; Forge calls it later on the receiving side's
        // network thread.
        codec.handler().accept(received, () -> context);
        System.out.println("[" + target.player().m_7755_().getString() + " client] received " + received);
    }

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
