/*
 * A plain holder of four package-private fields with no getters, so the fields are readable only
 * from the utils package.
 */
package utils;

/**
 * One installed app: its label, version name, 50x50 PNG icon in Base64 and a display colour.
 */
public class AppInfo {
    String name;
    String version;
    String iconBase64;
    int color;

    public AppInfo(String name, String version, String iconBase64, int color) {
        this.name = name;
        this.version = version;
        this.iconBase64 = iconBase64;
        this.color = color;
    }
}
