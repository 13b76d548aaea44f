/*
 * Abstract contract for turning a byte array into a String.
 */
package app.core;

public abstract class ByteDecoder {

    public abstract String decode (byte[] data);
}
