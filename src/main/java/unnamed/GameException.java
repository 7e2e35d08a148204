/*
 * Checked exception; wrapping a Throwable keeps only its message, not the cause.
 */
package unnamed;

public final class GameException extends Exception
{

    public GameException(String message)
    {
        super(message);
    }

    public GameException(Throwable cause)
    {
        super(cause.getMessage());
    }
}
