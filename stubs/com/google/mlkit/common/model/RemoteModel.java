/*
 * Stand-in for ML Kit on-device translation (not served, and its models come from the network):
 * the members that the app calls. A model counts as downloaded once its download is asked for,
 * and translation goes word by word through the same word list as the backend stand-in
 * (stubs/words.tsv).
 */
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    /**
     * The key under which the model counts as downloaded.
     */
    protected abstract String getModelKey();
}
