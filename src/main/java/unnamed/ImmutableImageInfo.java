/*
 * Value record of an image's tag, timestamp and rotation that is fixed at construction. Equality
 * and hashing use all three fields, and equals accepts any ImageInfo by comparing through its
 * getters.
 */
package unnamed;

public final class ImmutableImageInfo extends ImageInfo {
	public final Object tag;
	public final long timestamp;
	public final int rotationDegrees;

	public ImmutableImageInfo(Object tag, long timestamp, int rotationDegrees) {
		this.tag = tag;
		this.timestamp = timestamp;
		this.rotationDegrees = rotationDegrees;
	}

	@Override
	public Object getTag() {
		return this.tag;
	}

	@Override
	public long getTimestamp() {
		return this.timestamp;
	}

	@Override
	public int getRotationDegrees() {
		return this.rotationDegrees;
	}

	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= (tag == null) ? 0 : tag.hashCode();
		h *= 1000003;
		// Folds the high 32 bits into the low ones before the int cast. For timestamp 0x100000005,
		// 1 ^ 0x100000005 leaves 4 in the low word.
		h ^= (this.timestamp >>> 32) ^ this.timestamp;
		h *= 1000003;
		h ^= this.rotationDegrees;
		return h;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof ImageInfo) {
			ImageInfo that = (ImageInfo) o;
			return (this.tag == null ? that.getTag() == null : this.tag.equals(that.getTag()))
					&& this.timestamp == that.getTimestamp()
					&& this.rotationDegrees == that.getRotationDegrees();
		}

		return false;
	}

	@Override
	public String toString() {
		return "ImmutableImageInfo{"
				+ "tag=" + this.tag + ", "
				+ "timestamp=" + this.timestamp + ", "
				+ "rotationDegrees=" + this.rotationDegrees
				+ "}";
	}
}
