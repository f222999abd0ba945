// Stand-in for Minecraft 1.6.4's ResourceLocation.
package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.6.4's ResourceLocation: a "domain:path" name of a file in the assets,
 * found on the classpath at assets/&lt;domain&gt;/&lt;path&gt;. Without a colon the domain is "minecraft".
 */
public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String name) {
        int colon = name.indexOf(':');
        if (colon >= 0) {
            this.domain = colon == 0 ? "minecraft" : name.substring(0, colon);
            this.path = name.substring(colon + 1);
        } else {
            this.domain = "minecraft";
            this.path = name;
        }
    }

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public String domain() {
        return domain;
    }

    public String path() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResourceLocation)) {
            return false;
        }
        ResourceLocation that = (ResourceLocation) other;
        return domain.equals(that.domain) && path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
