/*
 * Plain holder pairing a byte array and a float array with a name, stored unchanged.
 */
package unnamed;

public class FeatureRecord {
    public byte[] bytes;
    public float[] floats;
    public String name;

    public FeatureRecord(byte[] bytes, float[] floats, String name) {
        this.bytes = bytes;
        this.floats = floats;
        this.name = name;
    }
}
