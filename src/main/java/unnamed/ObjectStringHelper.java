/*
 * Appends a short identity summary of an object: its class name, '{', then its identity hash in
 * hex. No closing brace is appended, and null appends "null".
 */
package unnamed;

public class ObjectStringHelper {
    public static void appendObjectSummary(Object obj, StringBuilder sb) {
        String str;
        if (obj == null) {
            str = "null";
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have no simple name; use the class name without its package
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                // 46 is '.', so a name such as "a.b.Outer$1" is trimmed to "Outer$1".
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            str = Integer.toHexString(System.identityHashCode(obj));
        }
        sb.append(str);
    }
}
