package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.dispatcher.policy.BlockPacket;

/**
 * The answer of AdFilterAdapter.inBlockPacket: whether the ad hit a block packet, and which one.
 */
public class AdFilterResult {
    private final boolean hit;
    private final BlockPacket blockPacket;

    public AdFilterResult(boolean hit, BlockPacket blockPacket) {
        this.hit = hit;
        this.blockPacket = blockPacket;
    }

    public boolean isHit() {
        return hit;
    }

    public BlockPacket getBlockPacket() {
        return blockPacket;
    }
}
