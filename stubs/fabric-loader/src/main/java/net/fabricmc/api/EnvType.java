// Stand-in for Fabric Loader (not the real program): the physical side.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
