// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (no registry serves Minecraft), under its SRG
// names: bytes written at one end and read from the other.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class FriendlyByteBuf {
    /**
     * Fixed at 1 MiB, so overfilling throws BufferOverflowException; the game's buffer wraps a
     * growing Netty ByteBuf.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
    private int readerIndex;

    /** writeVarInt: seven bits a byte, the high bit set while more follow */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        buffer.put((byte) value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        // Reads on without limit, unlike the game, which throws once a VarInt runs past five
        // bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.get(readerIndex++);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buffer.put(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        String text = new String(buffer.array(), readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    /** writeMap */
    public <K, V> void m_236831_(Map<K, V> map, BiConsumer<FriendlyByteBuf, K> keyWriter,
                                 BiConsumer<FriendlyByteBuf, V> valueWriter) {
        m_130130_(map.size());
        map.forEach((key, value) -> {
            keyWriter.accept(this, key);
            valueWriter.accept(this, value);
        });
    }

    /** readMap */
    public <K, V> Map<K, V> m_236847_(Function<FriendlyByteBuf, K> keyReader, Function<FriendlyByteBuf, V> valueReader) {
        int size = m_130242_();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(keyReader.apply(this), valueReader.apply(this));
        }
        return map;
    }
}
