// Stand-in for Minecraft 1.20.1's MultiBufferSource and its BufferSource: the batch ends are
// counted (stubs/: the host, not the real game).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public int batchesEnded;

        public void m_109911_() { batchesEnded++; }
    }
}
