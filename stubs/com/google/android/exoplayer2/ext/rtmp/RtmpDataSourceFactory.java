/*
 * Stand-in for ExoPlayer's RTMP extension, which no registry serves and which nothing served can
 * replace on this JVM. It is a DataSource.Factory like the real one, but its data source refuses
 * to open, so an "rtmp" stream fails with a playback error instead of playing.
 */
package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public void addTransferListener(TransferListener transferListener) {
            }

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                // Opening always fails in this stub, whereas ExoPlayer's real RTMP data source
                // connects and streams the data.
                throw new IOException("RTMP playback is not available in this build: " + dataSpec.uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                throw new IOException("RTMP data source is not open");
            }

            @Override
            public Uri getUri() {
                return null;
            }

            @Override
            public void close() {
            }
        };
    }
}
