/*
 * Decodes a ByteBuffer into a Bitmap for Glide. It wraps the buffer as an ImageDecoder source and
 * hands it to Glide's ImageDecoder-based bitmap decoder, which applies the requested size and
 * options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
   public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

   @Override
   public boolean handles(ByteBuffer source, Options options) throws IOException {
      // Accepts every buffer without inspecting its contents.
      return true;
   }

   @Override
   public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
      ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
      return this.decoder.decode(imageSource, width, height, options);
   }
}
