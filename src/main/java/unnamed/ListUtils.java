package unnamed;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
	public static <T> List<T> toList(T[] array) {
		// The returned list is fixed-size and backed by the array, so writes go through to it.
		return Arrays.asList(array);
	}

	/**
	 * The element at index, or null when the list is null or the index is out of range.
	 */
	public static <T> T getItem(List<T> list, int index) {
		return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
	}
}
