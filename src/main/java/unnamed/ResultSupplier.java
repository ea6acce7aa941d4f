/*
 * A single-method supplier that returns a Repository result.
 */
package unnamed;

public interface ResultSupplier {
  Repository getResult();
}
