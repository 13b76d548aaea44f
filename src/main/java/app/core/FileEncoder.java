/*
 * Adapts a Glide Encoder to the disk cache's Writer interface by capturing the data and options up
 * front, so the cache can later call write with the target file; write returns the encoder's
 * success flag.
 */
package app.core;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

class FileEncoder<DataType> implements DiskCache.Writer {
    private final Options options;
    private final DataType data;
    private final Encoder<DataType> encoder;

    FileEncoder(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
