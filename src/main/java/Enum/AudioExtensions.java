/*
 * Three constants with no fields or methods; only their names and order distinguish them.
 */
package Enum;

public enum AudioExtensions {
    DOT_DTS,
    DOT_AC3,
    DOT_WAV
}
