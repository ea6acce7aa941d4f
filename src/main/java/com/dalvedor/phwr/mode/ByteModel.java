/*
 * Abstract Model subclass that holds a byte array supplied by setByteArray.
 */
package com.dalvedor.phwr.mode;

public abstract class ByteModel extends Model {
    private byte[] byteArray;
    public final void setByteArray(byte[] bytes) {
        this.byteArray = bytes;
    }
}
