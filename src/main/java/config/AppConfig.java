/*
 * Holds one shared constant: the prefix of an app's store page link.
 */
package config;

public class AppConfig {
    /** Store web link; the package name is appended to it. */
    public static final String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";
}
