/*
 * Callbacks for a loader's result: onLoaded receives a Vector of loaded values and onDone signals
 * completion.
 */
package unnamed;

import java.util.Vector;

public interface LoadListener {

    public abstract void onLoaded(Vector vector);

    public abstract void onDone();
}
