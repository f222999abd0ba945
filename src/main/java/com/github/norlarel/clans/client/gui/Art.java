/*
 * Holds the locations of the texture sheets the clan screens draw from, for a screen to hand to
 * Canvas.sheet before its pieces are drawn with Canvas.art.
 */
package com.github.norlarel.clans.client.gui;

import net.minecraft.util.ResourceLocation;

/**
 * The sheets of the clan screens.
 */
final class Art {
    /**
     * Canvas.art reads each sheet as a 512-texel page, so the u and v given to art are texel
     * positions on these images.
     */
    static final ResourceLocation START = new ResourceLocation("clans:clan_start.png");
    static final ResourceLocation CREATE = new ResourceLocation("clans:clan_create.png");
    static final ResourceLocation SEARCH = new ResourceLocation("clans:clan_search.png");
    static final ResourceLocation MEMBERS = new ResourceLocation("clans:clan_members.png");
    static final ResourceLocation UPGRADE = new ResourceLocation("clans:clan_upgrade.png");
    static final ResourceLocation RIGHTS = new ResourceLocation("clans:clan_rights.png");
    static final ResourceLocation REQUESTS = new ResourceLocation("clans:clan_requests.png");
    static final ResourceLocation CONTROL = new ResourceLocation("clans:clan_control.png");

    /**
     * No instances: only the constants are used.
     */
    private Art() {
    }
}
