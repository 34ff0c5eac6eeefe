/*
 * Exception that only passes the given proto message to ExceptionBase's constructor.
 */
package unnamed;

public final class WrappedException extends ExceptionBase {

  public WrappedException(ProtoLiteBase wrappedMessage) {
    super(wrappedMessage);
  }

}
