/*
 * Checked exception for translation failures that can keep an underlying Exception as its cause.
 */
package app.core;

public class TranslationException extends Exception {

    public TranslationException (String msg)
    {
        super (msg);
    }

    public TranslationException (String msg, Exception e)
    {
        super (msg,e);
    }
}
