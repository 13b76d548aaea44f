/*
 * Loads images given as base64 data URLs through Glide's model-loader pipeline. The factory builds
 * a loader around a decoder that turns the URL string into an InputStream. For each request the
 * loader creates a fetcher, which runs the decoder synchronously in loadData and closes the stream
 * in cleanup. Any model whose string form starts with "data:image" is accepted, and the rest of
 * the URL is validated only when the fetcher decodes it.
 */
package app.core;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DataUrlLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final Decoder<Data> decoder;

    public DataUrlLoader(Decoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(Model model) {
        // Matching uses toString, so any model type works; a prefix match here does not mean the
        // URL is base64, which the decoder checks later.
        return model.toString().startsWith("data:image");
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        // The model itself is the cache key, so two identical URL strings share a cached result.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new DataUrlLoader.DataUrlFetcher<>(model.toString(), this.decoder));
    }

    public static final class DataUrlLoaderFactory<Model> implements ModelLoaderFactory<Model, InputStream> {
        private final Decoder<InputStream> decoder = new Decoder<InputStream>() {
            @Override
            public InputStream decode(String dataUrl) {
                if (!dataUrl.startsWith("data:image")) {
                    throw new IllegalArgumentException("Not a valid image data URL.");
                } else {
                    // The first comma splits the header from the payload, for example
                    // "data:image/png;base64" and "AAAA".
                    int commaIndex = dataUrl.indexOf(',');
                    if (commaIndex == -1) {
                        throw new IllegalArgumentException("Missing comma in data URL.");
                    } else if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                        throw new IllegalArgumentException("Not a base64 image data URL.");
                    } else {
                        // Flag 0 is Base64.DEFAULT; malformed base64 makes Base64.decode throw
                        // IllegalArgumentException, which loadData reports as a load failure.
                        byte[] bytes = Base64.decode(dataUrl.substring(commaIndex + 1), 0);
                        return new ByteArrayInputStream(bytes);
                    }
                }
            }

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public void close(InputStream stream) throws IOException {
                stream.close();
            }
        };

        @Override
        public ModelLoader<Model, InputStream> build(MultiModelLoaderFactory factory) {
            return new DataUrlLoader<>(this.decoder);
        }
    }

    private static final class DataUrlFetcher<Data> implements DataFetcher<Data> {
        private Data data;
        private final String dataUrl;
        private final Decoder<Data> decoder;

        DataUrlFetcher(String dataUrl, Decoder<Data> decoder) {
            this.dataUrl = dataUrl;
            this.decoder = decoder;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            try {
                // The stream is kept in a field so that cleanup can close it after Glide has
                // consumed it.
                this.data = this.decoder.decode(this.dataUrl);
                callback.onDataReady(this.data);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException is caught, which is what the decoder and
                // Base64.decode throw on bad input.
                callback.onLoadFailed(e);
            }

        }

        @Override
        public void cleanup() {
            try {
                this.decoder.close(this.data);
            } catch (IOException e) {
                ;
            }

        }

        /**
         * There is nothing to cancel, because decoding finishes inside loadData before it returns.
         */
        @Override
        public void cancel() {
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }
    }

    public interface Decoder<Data> {
        Data decode(String dataUrl);

        Class<Data> getDataClass();

        void close(Data data) throws IOException;
    }
}
