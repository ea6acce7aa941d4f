package unnamed;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
	public static <T> List<T> toList(T[] array) {
		// The returned list is fixed-size and backed by the array, so writes go through to it.
		return Arrays.asList(array);
	}
}
