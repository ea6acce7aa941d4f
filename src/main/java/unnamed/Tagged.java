/*
 * Gives an object a long id and an arbitrary tag object.
 */
package unnamed;

public interface Tagged {
    long getId();

    Object getTag();
}
