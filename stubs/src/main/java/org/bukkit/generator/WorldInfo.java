// Stand-in for the server's API: what names a world.
package org.bukkit.generator;

public interface WorldInfo {

    String getName();
}
