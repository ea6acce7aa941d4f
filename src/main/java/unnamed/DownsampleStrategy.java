/*
 * Picks how Glide resizes a decoded image. Each strategy turns the paired ratios i/i3 and i2/i4
 * into a scale factor and reports whether to favour memory or quality. OPTION publishes the
 * strategy as a memory-only Glide option, defaulting to ORIGINAL. The static fields depend on
 * declaration order: DEFAULT_STRATEGY must come after ORIGINAL, and OPTION after both, or OPTION
 * would capture null as its default.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy AT_LEAST = new AtLeastStrategy();
    public static final DownsampleStrategy AT_MOST = new AtMostStrategy();
    public static final DownsampleStrategy DEFAULT = new DefaultStrategy();
    public static final DownsampleStrategy AUTOMATIC = new AutoStrategy();
    public static final DownsampleStrategy FIT_XY = new FitXyStrategy();
    public static final DownsampleStrategy ORIGINAL = new OriginalStrategy();
    public static final DownsampleStrategy DEFAULT_STRATEGY = ORIGINAL;
    public static final Option<DownsampleStrategy> OPTION = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);
    public static final boolean USE_PRECISE_SCALE = true;

    public enum SampleMode {
        MEMORY,
        QUALITY
    }

    public abstract SampleMode getSampleMode(int i, int i2, int i3, int i4);

    public abstract float getScaleFactor(int i, int i2, int i3, int i4);

    // Largest power-of-two reduction that keeps both sides at least the requested size
    public static class AtLeastStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            // Integer division floors each ratio. For example, 1000x800 against 300x300 gives
            // min(800/300, 1000/300) = min(2, 3) = 2, which becomes a factor of 0.5. A zero i3 or
            // i4 throws ArithmeticException. A ratio of 0 means the source is already smaller, so
            // the result is 1.
            int min = Math.min(i2 / i4, i / i3);
            if (min == 0) {
                return 1.0f;
            }
            return 1.0f / ((float) Integer.highestOneBit(min));
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            return SampleMode.QUALITY;
        }
    }

    // Smallest power-of-two reduction that keeps both sides at most the requested size
    public static class AtMostStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            // The larger float ratio is rounded up, then raised to the next power of two. For
            // example, 3.33 rounds to 4, highestOneBit is 4, and no shift is needed, giving 0.25.
            // A value of 3 has highestOneBit 2, which is below 3, so it is shifted to 4.
            int ceil = (int) Math.ceil((double) Math.max(((float) i2) / ((float) i4), ((float) i) / ((float) i3)));
            int max = Math.max(1, Integer.highestOneBit(ceil));
            return 1.0f / ((float) (max << (max >= ceil ? 0 : 1)));
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            return SampleMode.MEMORY;
        }
    }

    // Like DEFAULT, but never scales up
    public static class AutoStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            // DEFAULT can return more than 1 when the target is larger than the source, and
            // capping it here prevents enlargement.
            return Math.min(1.0f, DEFAULT.getScaleFactor(i, i2, i3, i4));
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            if (getScaleFactor(i, i2, i3, i4) == 1.0f) {
                return SampleMode.QUALITY;
            }
            return DEFAULT.getSampleMode(i, i2, i3, i4);
        }
    }

    // Fits the whole source inside the requested bounds
    public static class DefaultStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            if (DownsampleStrategy.USE_PRECISE_SCALE) {
                // The smaller ratio makes both sides fit. For example, 1000x800 into 300x300 gives
                // min(0.3, 0.375) = 0.3.
                return Math.min(((float) i3) / ((float) i), ((float) i4) / ((float) i2));
            }
            int max = Math.max(i2 / i4, i / i3);
            if (max == 0) {
                return 1.0f;
            }
            return 1.0f / ((float) Integer.highestOneBit(max));
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            return DownsampleStrategy.USE_PRECISE_SCALE ? SampleMode.QUALITY : SampleMode.MEMORY;
        }
    }

    // Keeps the source size unchanged
    public static class FitXyStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            return 1.0f;
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            return SampleMode.QUALITY;
        }
    }

    // Scales so the source covers the requested bounds on both sides
    public static class OriginalStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int i, int i2, int i3, int i4) {
            // The larger ratio makes both sides reach the target, and it can exceed 1. The same
            // 1000x800 into 300x300 example gives 0.375.
            return Math.max(((float) i3) / ((float) i), ((float) i4) / ((float) i2));
        }

        @Override
        public SampleMode getSampleMode(int i, int i2, int i3, int i4) {
            return SampleMode.QUALITY;
        }
    }
}
