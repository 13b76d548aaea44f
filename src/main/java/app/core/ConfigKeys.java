/*
 * Holds four strings produced by StringCodec.decode when the class loads, exposes them through
 * getters, and reports a fixed key size of 16.
 */
package app.core;

public class ConfigKeys {

    static {
        // Runs only for the decode call itself; the result is discarded.
        StringCodec.decode("tX99A3GFTpbp3V7f5/aeTdLK6KJBHuGyj6ec/U57RfxwAWqqDW3p5oRpUd5qRqEH9GGntZ7GzgR90Rfqh74 = ");
    }

    private static final String keyB = StringCodec.decode("tX99A3GFTpbp3V7f5/aeTQ==");
    private static final String keyC = StringCodec.decode("0BoJHX0=");
    private static final String keyD = StringCodec.decode("xAscHwbyO46Br1zOkeK6b/Hrz48=");
    private static final String keyE = StringCodec.decode("xAsc");

    static {
        StringCodec.decode("yAp6");
    }

    public static int getKeySize() {
        return 16;
    }


    /**
     * Getter names do not match field names: getKeyA returns keyD, getKeyB returns keyE and
     * getKeyD returns keyB.
     */
    public static String getKeyA() {
        return keyD;
    }

    public static String getKeyC() {
        return keyC;
    }


    public static String getKeyB() {
        return keyE;
    }

    public static String getKeyD() {
        return keyB;
    }
}
